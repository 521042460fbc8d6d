package i.b.l.a;

import android.support.v7.app.AppCompatActivity;

/** Stands for android.support.v7.app.AppCompatActivity (the real one does all the work). */
public class j_2 extends AppCompatActivity {
}
