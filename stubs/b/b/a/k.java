// Stand-in for androidx AppCompatActivity under its short name: a(Toolbar) = setSupportActionBar.
package b.b.a;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class k extends AppCompatActivity {
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
