/*
 * Shows a grid of movies with a search field, plus search, back and voice buttons that tint
 * themselves when focused. Every input path ends in search(): text edits, the Enter key, and the
 * first voice-recognition result, which comes back through onActivityResult. search() stores the
 * query and clears the shared movies list. For a blank key it reloads the full list into a new
 * MovieAdapter. Otherwise it hides the no-result layout and hands a SearchTask built from this
 * activity to AsyncTaskRunner.
 */
package ru.welbero.kinotrend.ui.mobile

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import app.tv.repository.AsyncTaskRunner
import app.torrent.TorrentHelper
import app.torrent.ViewIds.btn_back
import app.torrent.ViewIds.btn_search
import app.torrent.ViewIds.btn_voice
import app.torrent.ViewIds.search
import app.torrent.adapter.MovieAdapter
import app.torrent.ui.search.SearchTask
import ru.welbero.kinotrend.model.Movies
import ru.welbero.numolegen.R

class SearchMobileActivity : AppCompatActivity() {

    var recyclerView: RecyclerView? = null
    var noResultLayout: LinearLayout? = null
    val movies: ArrayList<Movies> = ArrayList()
    var query = ""
    /**
     * Request code for the speech intent; onActivityResult acts only on results carrying this
     * value.
     */
    val speechRequestCode = 1234



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_mobile)

        recyclerView = findViewById(R.id.item_list)
        noResultLayout = findViewById(R.id.search_no_found)


        //PREPARE LIST
        val numColumns = TorrentHelper().getGridColumns(this) + 1
        // The grid uses one column more than TorrentHelper reports, for example 3 when
        // getGridColumns returns 2.
        recyclerView!!.layoutManager = GridLayoutManager(this, numColumns)
        // The adapter is only attached when the first load returns items, so an empty first result
        // leaves the grid without an adapter.
        AsyncTaskRunner.loadMovies({ list ->
            if(!list.isEmpty()) {
                recyclerView!!.adapter = MovieAdapter(list)
            }
        })

        // The integers passed to the listeners pick the button: 0 is search, 1 is back, 2 is
        // voice, matching the when in FocusHighlightListener.
        findViewById<ImageButton>(btn_search).isFocusable = true
        findViewById<ImageButton>(btn_search).onFocusChangeListener = FocusHighlightListener(0, this)
        findViewById<ImageButton>(btn_search).setOnClickListener(ButtonClickListener(0, this))

        findViewById<ImageButton>(btn_back).onFocusChangeListener = FocusHighlightListener(1, this)
        findViewById<ImageButton>(btn_back).setOnClickListener(ButtonClickListener(1, this))

        //BUTTON VOICE
        findViewById<ImageButton>(btn_voice).isFocusable = true
        findViewById<ImageButton>(btn_voice).onFocusChangeListener= FocusHighlightListener(2,this)

        // Installed speech recognizers are looked up once here. Both the voice button and the
        // hardware search key check this same list and show a toast instead of launching when it
        // is empty.
        val activities: List<ResolveInfo> = packageManager.queryIntentActivities(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0)
        findViewById<ImageButton>(btn_voice).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if (activities.size == 0) {
                    Toast.makeText(this@SearchMobileActivity, "Приложение для распознавания не найдено...", Toast.LENGTH_SHORT).show()
                } else {
                    launchVoiceRecognition(this@SearchMobileActivity)
                }
            }
        })

        //FIELD SEARCH BUTTON ENTER
        findViewById<EditText>(search).setOnKeyListener(object: View.OnKeyListener {
            // Returns true only for the two handled key-down cases, so every other key falls
            // through to the default handling.
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                var result = false
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The length check does not trim, so a field holding only spaces still calls
                    // search(). search() then treats it as blank and reloads the full list.
                    val i = findViewById<EditText>(search).text.toString().length == 0
                    if (i){
                        findViewById<EditText>(search).requestFocus()
                    }else{
                        search(findViewById<EditText>(search).text.toString())
                    }
                    result = true
                } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_SEARCH) {
                  if (activities.size == 0) {
                      Toast.makeText(this@SearchMobileActivity.applicationContext, "Приложение для распознавания не найдено...", Toast.LENGTH_SHORT).show()
                  } else {
                      launchVoiceRecognition(this@SearchMobileActivity)
                  }
                    result = true
                }

                return result
            }
        })

        //WORK WITH FIELD SEARCH
        findViewById<EditText>(search).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s:Editable?) {
            }
            override fun beforeTextChanged(s:CharSequence?, start:Int,
                                            count:Int, after:Int) {
            }

            override fun onTextChanged(s:CharSequence?, start:Int,
                                        before:Int, count:Int) {
                // Every edit triggers a search, so typing "abc" runs three searches: "a", "ab" and
                // "abc".
                searchOnTextChanged(this@SearchMobileActivity,s.toString() )
            }
        })
    }

    /**
     * Maps a button index to its view id and retints that button when its focus changes. An index
     * other than 0, 1 or 2 throws NullPointerException on the first focus change.
     */
    class FocusHighlightListener(val button: Int, val parentScope: SearchMobileActivity) :View.OnFocusChangeListener {
        override fun onFocusChange(v:View?, hasFocus:Boolean) {

            var button = when(button){
                0 -> {
                    btn_search
                }
                1 -> {
                    btn_back
                }
                2 ->{
                    btn_voice
                }
                else -> throw NullPointerException()
            }

            // A focused button gets the accent colour and an unfocused one gets white, both
            // applied with MULTIPLY over the icon.
            val color = if(hasFocus) R.color.colorAccent else R.color.colorWhite

            parentScope.findViewById<ImageButton>(button).setColorFilter(ContextCompat.getColor(parentScope, color), PorterDuff.Mode.MULTIPLY)

        }

    }

    companion object {
        /**
         * Starts free-form speech recognition with a spoken-query prompt. The recognised text
         * returns through onActivityResult under speechRequestCode.
         */
        fun launchVoiceRecognition(activity: SearchMobileActivity) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Скажите что искать?...")
            activity.startActivityForResult(intent, activity.speechRequestCode)
        }

        fun searchOnTextChanged(activity: SearchMobileActivity, message: String)  {
            activity.search(message)
        }
    }

    /**
     * Only successful results for speechRequestCode are handled, and only the first recognition
     * candidate is searched. super is still called for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
            val results = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results != null && results.size > 0) {
                val searchingItem = results[0]
                search(searchingItem)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stores the key in query and empties movies before any load starts.
     */
    fun search(key: String) {
        query = key

        movies.clear()

        // A key that is empty after trimming reloads the full list. Here the adapter is replaced
        // even if the list is empty, unlike the first load in onCreate.
        if (key.trim() == "") {
            AsyncTaskRunner
                    .loadMovies({ list ->
                        recyclerView!!.adapter = MovieAdapter(list)
                    }
                    )
        } else {
            // The no-result layout is hidden before the search task starts, so a message left from
            // an earlier query does not stay visible during the new search.
            noResultLayout!!.visibility = View.GONE
            AsyncTaskRunner
                    .loadMovies(SearchTask(this, key))
        }
    }
}
