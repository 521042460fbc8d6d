/*
 * Rows live in in-memory lists instead of the TV system's SQLite database, so they last only while
 * this process runs.
 */
package stubs.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands for the TV system's content provider (authority android.media.tv): keeps channels and
 * programs in memory for a run. The table is the first path segment (channel, preview_program,
 * ...); a second segment is the row id; the "channel" query parameter and selections of the form
 * "col = ? AND col = ?" narrow the rows.
 */
public class TvProvider extends ContentProvider {
    public static final String AUTHORITY = "android.media.tv";
    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // This always returns null here, while the real provider gives a MIME type for each of its
        // URIs.
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        table(uri).add(row);
        Uri base = new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(uri.getPathSegments().get(0)).build();
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Set<String> columns = new LinkedHashSet<>();
        List<ContentValues> rows = matching(uri, selection, args);
        for (ContentValues row : table(uri)) {
            columns.addAll(row.keySet());
        }
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (ContentValues row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row.get(names[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> rows = matching(uri, selection, args);
        for (ContentValues row : rows) {
            row.putAll(values);
        }
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> rows = matching(uri, selection, args);
        table(uri).removeAll(rows);
        return rows.size();
    }

    private List<ContentValues> table(Uri uri) {
        String name = uri.getPathSegments().get(0);
        List<ContentValues> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    private List<ContentValues> matching(Uri uri, String selection, String[] args) {
        List<String> columns = new ArrayList<>();
        List<String> wanted = new ArrayList<>();
        if (uri.getPathSegments().size() > 1) {
            columns.add("_id");
            wanted.add(uri.getPathSegments().get(1));
        }
        if (uri.getQueryParameter("channel") != null) {
            columns.add("channel_id");
            wanted.add(uri.getQueryParameter("channel"));
        }
        if (selection != null && !selection.trim().isEmpty()) {
            // Only terms of the form col = ? joined by AND are understood, and any other selection
            // throws, whereas the real provider takes any SQL where clause.
            String[] terms = selection.split("(?i)\\s+AND\\s+");
            for (int i = 0; i < terms.length; i++) {
                String[] parts = terms[i].split("=");
                if (parts.length != 2 || !parts[1].trim().equals("?")) {
                    throw new IllegalArgumentException("Unsupported selection: " + selection);
                }
                columns.add(parts[0].trim());
                wanted.add(args[i]);
            }
        }
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : table(uri)) {
            boolean match = true;
            for (int i = 0; i < columns.size() && match; i++) {
                match = String.valueOf(row.get(columns.get(i))).equals(wanted.get(i));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }
}
