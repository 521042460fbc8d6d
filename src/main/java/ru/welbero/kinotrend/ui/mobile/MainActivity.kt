/*
 * Phone entry to the catalogue: it sets the layout that holds the list fragment, inflates the
 * options menu and routes the menu's two entries.
 */
package ru.welbero.kinotrend.ui.mobile

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import ru.welbero.kinotrend.ui.SettingsActivity
import ru.welbero.numolegen.R

/**
 * The phone catalogue: hosts MainActivityFragment; the menu leads to search and to settings, whose
 * result (code 1488) goes to the fragment so it reloads the list.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> startActivity(Intent(this, SearchMobileActivity::class.java))
            R.id.action_settings -> {
                // Finds the hosted list fragment by type; this is null when none is attached.
                val fragment = supportFragmentManager.fragments.firstOrNull { it is MainActivityFragment } as MainActivityFragment?
                val intent = Intent(this, SettingsActivity::class.java)
                // Starting through the fragment sends the settings result to that fragment's
                // onActivityResult; without a fragment, settings still opens, but no result comes
                // back.
                if (fragment != null) fragment.startActivityForResult(intent, 1488) else startActivity(intent)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled entries report the selection as consumed.
        return true
    }
}
