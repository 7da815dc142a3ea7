package pe.com.fentenex.econocable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The operator chooser, opened after log-out for users with CodRol 1 or more.
 */
public class MainActivity extends AppCompatActivity {
}
