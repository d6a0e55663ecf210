/*
 * Checks that the blood-sugar DAO reads the time-slot dictionary bundled with the app, and also
 * reads rows written to that database later. The DAO is constructed first, because the database
 * file is only expected to exist after that. The test then queries slots by parent code and opens
 * the same file for writing through BaseDBHelper. It inserts one row into T_BLOOD_SUGAR and reads
 * it back through the DAO's parent-code and name queries.
 */
package yzhl.com.hzd.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.pub.business.Constants;
import com.android.pub.business.bean.BloodSugar;
import com.android.pub.business.sqlite.BaseDBHelper;
import com.android.pub.business.sqlite.dao.BloodSugarDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarDaoTest {

    @Test
    public void bloodSugarDaoReadsTheShippedSlotsAndRowsStoredLater() {
        Context app = RuntimeEnvironment.getApplication();
        // Both the existence check and BaseDBHelper use this one path, so the test relies on the
        // inserted row landing in the file the DAO reads.
        String dbName = Constants.Sqlite.DB_PATH + "hzd.sqlite";
        BloodSugarDaoImpl dao = new BloodSugarDaoImpl(app);

        // The dictionary is copied from the assets to the storage card on first use.
        assertTrue(new File(dbName).exists());
        // Parent code "2" must yield 8 slots in a fixed order: index 0 carries the first slot's
        // name and index 7, the last of the 8, starts at 21:00:00.
        List<BloodSugar> slots = dao.getContentByUpCode("2");
        assertEquals(8, slots.size());
        assertEquals("凌晨", slots.get(0).getCodeName());
        assertEquals("21:00:00", slots.get(7).getStartTime());
        // A single entry is fetched by the two keys, and its parent type must be BS_TYPE.
        assertEquals("BS_TYPE", dao.getUpBloodSugar("BS_TIME", "3").getUpCodeType());

        // A row written to the same database is read back into every annotated field.
        SQLiteDatabase db = BaseDBHelper.getBaseDBIntence(app, dbName, 5, new Class<?>[]{BloodSugar.class})
                .getWritableDatabase();
        // Each key is a T_BLOOD_SUGAR column; DESCRIPTION is expected back through getDesc, and no
        // start time is written, so getStartTime reads null.
        ContentValues row = new ContentValues();
        row.put("CODE", "2");
        row.put("CODE_NAME", "运动后");
        row.put("CODE_TYPE", "BS_RANDOM");
        row.put("UP_CODE", "3");
        row.put("UP_CODE_TYPE", "BS_TYPE");
        row.put("DESCRIPTION", "运动结束后测量");
        db.insert("T_BLOOD_SUGAR", null, row);

        List<BloodSugar> random = dao.getContentByUpCode("3");
        // The inserted row also has parent code "3", so 2 results mean one such row was already
        // there.
        assertEquals(2, random.size());
        // "运动" is only the start of the stored name "运动后", yet it matches, so the name lookup is
        // not an exact comparison.
        BloodSugar stored = dao.getItemsByName("运动", "BS_RANDOM").get(0);
        assertEquals("2", stored.getCode());
        assertEquals("运动结束后测量", stored.getDesc());
        assertEquals("3", stored.getUpCode());
        assertNull(stored.getStartTime());
        // The same name with type BS_TIME finds nothing, showing that the type argument filters
        // the results.
        assertTrue(dao.getItemsByName("运动", "BS_TIME").isEmpty());
    }
}
