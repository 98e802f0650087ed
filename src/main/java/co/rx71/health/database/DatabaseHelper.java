/*
 * Opens the app's local SQLite knowledge base through SQLiteOpenHelper and builds it on first open
 * by running a bundled asset script statement by statement. createDataBase and openDataBase only
 * force the helper to open the file. The first open runs onCreate, which reads the script with
 * readScript, strips comment lines and splits the text on semicolons. Each getAll...List method
 * runs one query and copies the id and name columns of every row, sorted by name, into a new list
 * of models. onUpgrade is empty, so raising DB_VERSION leaves an existing database's tables as
 * they are.
 */
package co.rx71.health.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.rx71.health.model.kdbmodel.KDBDiseaseModel;
import co.rx71.health.model.kdbmodel.KDBDrugModel;
import co.rx71.health.model.kdbmodel.KDBOperationModel;
import co.rx71.health.model.kdbmodel.KDBSymptomModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The knowledge base's local database: symptoms, diseases, drugs and operations, created from the
 * script assets/kdb.sql the first time it is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Name of the database file; onCreate runs only when no database of this name exists yet.
     */
    private static final String DB_NAME = "kdb.db";
    private static final String DB_SCRIPT = "kdb.sql";
    private static final int DB_VERSION = 1;

    /**
     * Used only by readScript to reach the app's assets.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /** Creates the database from the script unless it exists already. */
    public void createDataBase() throws IOException {
        // Opening for write is what triggers onCreate on a new database. onCreate wraps a script
        // read failure in SQLException, so that cause is unwrapped here and rethrown as the
        // declared IOException. Any other SQLException passes through unchanged.
        try {
            getWritableDatabase();
        } catch (SQLException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

    /**
     * The helper caches the opened handle, and the query methods reuse it.
     */
    public void openDataBase() throws SQLException {
        getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String script;
        try {
            script = readScript();
        } catch (IOException e) {
            // onCreate cannot throw checked exceptions, so the IOException is kept as the cause
            // for createDataBase to unwrap.
            throw new SQLException("cannot read " + DB_SCRIPT, e);
        }
        // Removes only lines that begin with "--", since multiline mode makes ^ and $ match at
        // each line. It then splits on every ';', so a statement must not contain a semicolon
        // except at its end. Example: "-- t\nCREATE TABLE a(x);\n" becomes "\nCREATE TABLE
        // a(x);\n" and splits into "\nCREATE TABLE a(x)" and "\n".
        for (String statement : script.replaceAll("(?m)^--.*$", "").split(";")) {
            // Blank pieces, such as the text after the last semicolon, are skipped so execSQL gets
            // one real statement each time.
            if (statement.trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<KDBSymptomModel> getAllSymptomList() {
        ArrayList<KDBSymptomModel> list = new ArrayList<>();
        // Column 0 is id and column 1 is name, both read as strings; an empty table yields an
        // empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM symptoms ORDER BY name", null);
        while (cursor.moveToNext()) {
            KDBSymptomModel model = new KDBSymptomModel();
            model.setId(cursor.getString(0));
            model.setName(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public ArrayList<KDBDiseaseModel> getAllDiseaseList() {
        ArrayList<KDBDiseaseModel> list = new ArrayList<>();
        // Same pattern as getAllSymptomList, over the diseases table.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM diseases ORDER BY name", null);
        while (cursor.moveToNext()) {
            KDBDiseaseModel model = new KDBDiseaseModel();
            model.setId(cursor.getString(0));
            model.setName(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public ArrayList<KDBDrugModel> getAllDrugList() {
        ArrayList<KDBDrugModel> list = new ArrayList<>();
        // Same pattern as getAllSymptomList, over the drugs table.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM drugs ORDER BY name", null);
        while (cursor.moveToNext()) {
            KDBDrugModel model = new KDBDrugModel();
            model.setId(cursor.getString(0));
            model.setName(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    public ArrayList<KDBOperationModel> getAllOperationList() {
        ArrayList<KDBOperationModel> list = new ArrayList<>();
        // Same pattern as getAllSymptomList, over the operations table.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM operations ORDER BY name", null);
        while (cursor.moveToNext()) {
            KDBOperationModel model = new KDBOperationModel();
            model.setId(cursor.getString(0));
            model.setName(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the whole asset into memory in 8 KB chunks, stopping at the first read that returns no
     * bytes, then decodes it as UTF-8.
     */
    private String readScript() throws IOException {
        InputStream in = context.getAssets().open(DB_SCRIPT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
