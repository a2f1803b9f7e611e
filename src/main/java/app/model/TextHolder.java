/*
 * Mutable holder for a single public, possibly null string value.
 */
package app.model;

public class TextHolder {
    public String text;

    public TextHolder() {

    }

    public TextHolder(String text) {
        this.text = text;
    }
}
