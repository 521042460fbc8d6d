package app.tv.filter;

import android.support.v4.app.FragmentActivity;

/**
 * The FragmentActivity base of the TV search and details screens.
 */
public class SearchBaseActivity extends FragmentActivity {
}
