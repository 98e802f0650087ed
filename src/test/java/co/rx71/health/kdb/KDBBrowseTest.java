package co.rx71.health.kdb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import co.rx71.health.KDBMainActivity;
import co.rx71.health.R;
import co.rx71.health.TestSupport;
import co.rx71.health.database.DatabaseHelper;
import co.rx71.health.model.kdbmodel.KDBDiseaseModel;
import co.rx71.health.model.kdbmodel.KDBSymptomModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KDBBrowseTest {

    /** Job 1: the tile's extra opens its tab, and every tab shows its grid from the local database. */
    @Test
    public void eachTabShowsItsGridFromTheLocalDatabase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KDBMainActivity.class).putExtra("operation", "operation");
        KDBMainActivity activity = Robolectric.buildActivity(KDBMainActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
        assertEquals(3, KDBMainActivity.viewPager.getCurrentItem());

        String[] first = {"Abdominal pain", "Asthma", "Amlodipine", "Appendectomy"};
        int[] counts = {12, 12, 12, 10};
        KDBMainActivity.ViewPagerAdapter pages = (KDBMainActivity.ViewPagerAdapter) KDBMainActivity.viewPager.getAdapter();
        for (int tab = 0; tab < 4; tab++) {
            KDBMainActivity.viewPager.setCurrentItem(tab);
            TestSupport.waitFor(() -> true);
            RecyclerView grid = (RecyclerView) pages.getItem(tab).getView().findViewById(R.id.rv);
            assertEquals(counts[tab], grid.getAdapter().getItemCount());
            assertEquals(first[tab], KdbViews.cell(grid, 0));
        }
    }

    /** The ids the details screen sends belong to the same symptom or disease in the stub's details data. */
    @Test
    public void localIdsMatchTheServersDetailsData() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        Map<String, String> symptoms = names("kdb-symptoms.json");
        Map<String, String> diseases = names("kdb-diseases.json");
        for (KDBSymptomModel symptom : db.getAllSymptomList()) {
            assertEquals(symptom.getName(), symptoms.get(symptom.getId()));
        }
        for (KDBDiseaseModel disease : db.getAllDiseaseList()) {
            assertEquals(disease.getName(), diseases.get(disease.getId()));
        }
        assertTrue(symptoms.size() == db.getAllSymptomList().size() && diseases.size() == db.getAllDiseaseList().size());
    }

    private static Map<String, String> names(String file) throws Exception {
        Map<String, String> names = new HashMap<>();
        for (JsonElement record : JsonParser.parseReader(new FileReader(System.getProperty("stub.data") + "/" + file)).getAsJsonArray()) {
            names.put(record.getAsJsonObject().get("id").getAsString(), record.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }
}
