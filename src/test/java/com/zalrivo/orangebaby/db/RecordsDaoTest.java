/*
 * Checks the search history store on the Robolectric application context: adding a term already
 * present keeps one copy and puts it first, querySimlarRecord matches a substring, and
 * deleteRecord and clearRecords remove entries.
 */
package com.zalrivo.orangebaby.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordsDaoTest {

    @Test
    public void searchHistoryKeepsNewestFirstWithoutDuplicatesAndFindsSimilar() {
        RecordsDao dao = new RecordsDao(RuntimeEnvironment.getApplication());
        dao.addRecord("宝宝辅食");
        dao.addRecord("早教");
        dao.addRecord("宝宝辅食");
        // Adding A, B, A gives [A, B], so the repeat replaced its older entry instead of being
        // appended.
        assertEquals(Arrays.asList("宝宝辅食", "早教"), dao.getRecordsList());
        assertEquals(Arrays.asList("宝宝辅食"), dao.querySimlarRecord("辅"));
        dao.deleteRecord("早教");
        assertEquals(Arrays.asList("宝宝辅食"), dao.getRecordsList());
        dao.clearRecords();
        assertTrue(dao.getRecordsList().isEmpty());
    }
}
