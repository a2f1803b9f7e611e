// Stand-in for the system native-loader delegate (plain: only constructed).
package d.b.l.o;

public class c_2 {
}
