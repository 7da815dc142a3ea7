package pe.com.fentenex.econocable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main menu screen; the order screen only navigates to it.
 */
public class Principal extends AppCompatActivity {
}
