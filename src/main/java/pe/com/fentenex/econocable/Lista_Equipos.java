package pe.com.fentenex.econocable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The order's equipment list, opened from the order screen and from a row of the day's orders.
 */
public class Lista_Equipos extends AppCompatActivity {
}
