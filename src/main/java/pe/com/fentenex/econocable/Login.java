package pe.com.fentenex.econocable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The log-in screen, opened after log-out for users without a role.
 */
public class Login extends AppCompatActivity {
}
