/*
 * Checks three groups of helpers on the plain JVM: date distance and age from "year-month[-day]"
 * strings, the MD5 helper with the request signature built on it, and zip extraction. The date
 * cases build their inputs relative to the current day, so they hold whenever they run. The zip
 * case writes an archive into a per-test temporary folder and unpacks it beside it.
 */
package com.zaldevio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules the health, heart and firmware jobs rest on: dates and ages, MD5 and the request signature, unzip. */
public class UtilRulesTest {
    /**
     * A fresh directory is made before each test and deleted after, so archive and unpacked files
     * never clash between runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Month and day carry no leading zeros, and Calendar months start at 0, hence the plus one:
     * day 5 of the third month gives "...-3-5".
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void compareDateGivesUnitAndCountAndAgeCountsBirthdays() {
        // The first element picks a unit and the second is a whole count in it. 6 days stay in
        // unit 0 as 6, 15 days give 2 in unit 1, 45 give 1 in unit 2, and 800 give 2 in unit 3.
        assertArrayEquals(new int[]{0, 0}, DateUtils.compareDate(daysAgo(0)));
        assertArrayEquals(new int[]{0, 6}, DateUtils.compareDate(daysAgo(6)));
        assertArrayEquals(new int[]{1, 2}, DateUtils.compareDate(daysAgo(15)));
        assertArrayEquals(new int[]{2, 1}, DateUtils.compareDate(daysAgo(45)));
        assertArrayEquals(new int[]{3, 2}, DateUtils.compareDate(daysAgo(800)));

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH) + 1;
        // "year-month" as the health profile sends it: this month's birthday has come (day 1)
        assertEquals(30, DateUtils.getAge((year - 30) + "-" + month));
        // One day forward makes tomorrow's date thirty years back a birthday not yet reached, so
        // the age drops to 29. Calendar rolls month and year when today is a month or year end.
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrowThirtyYearsAgo = (c.get(Calendar.YEAR) - 30) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        assertEquals(29, DateUtils.getAge(tomorrowThirtyYearsAgo));
    }

    @Test
    public void md5AndRequestSignature() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.getMD5Str(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getMD5Str("abc"));
        // auth = md5 of the timeid with f, i, l, l inserted: "123456" -> "1f23l4li56"
        String auth = AuthUtils.auth("123456");
        assertEquals(Md5Util.getMD5Str("1f23l4li56"), auth);
        assertTrue(AuthUtils.isAuth("123456", auth));
        // A five-character timeid yields null instead of a signature.
        assertNull(AuthUtils.auth("12345"));
    }

    @Test
    public void upZipFileKeepsFoldersAndReturnsTheFirstFilesFolder() throws Exception {
        File zip = tmp.newFile("up.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry comes first, then a file inside it, then a top-level file. This
            // checks that folders are created and that the returned path follows the first file.
            out.putNextEntry(new ZipEntry("fw/"));
            out.putNextEntry(new ZipEntry("fw/f007.dfu"));
            out.write("firmware".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("r".getBytes(StandardCharsets.UTF_8));
        }
        File dir = new File(tmp.getRoot(), "package");
        // The return value is the absolute path of the folder that holds the first file entry,
        // here "fw".
        String first = ZipUtils.upZipFile(zip, dir.getPath());
        assertEquals(new File(dir, "fw").getAbsolutePath(), first);
        assertEquals("firmware", new String(Files.readAllBytes(new File(first, "f007.dfu").toPath()), StandardCharsets.UTF_8));
        // A top-level entry lands directly in the target directory.
        assertTrue(new File(dir, "readme.txt").isFile());
    }
}
