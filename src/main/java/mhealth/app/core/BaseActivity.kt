package mhealth.app.core

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's screens: an AppCompatActivity that can tell the user something and close a screen
 * change.
 */
open class BaseActivity : AppCompatActivity() {

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** Called after finish(): the next screen fades in over this one. */
    fun afterFinish() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
