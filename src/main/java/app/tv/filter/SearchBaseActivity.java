package app.tv.filter;

/**
 * The FragmentActivity base of the TV search and details screens.
 */
public class SearchBaseActivity extends i.b.k.a.f {
}
