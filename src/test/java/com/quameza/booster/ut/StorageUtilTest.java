/*
 * Checks StorageUtil against the StatFs and Environment shadows. Block counts become bytes at 4096
 * per block, the card is counted only when it is both mounted and removable, and sizes are
 * formatted in the largest unit they reach.
 */
package com.quameza.booster.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.quameza.booster.m.SDCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {

    @Test
    public void onlyAMountedRemovableCardCountsBesideTheDataVolume() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 900, 900);
        SDCardInfo system = StorageUtil.getSystemSpaceInfo(RuntimeEnvironment.getApplication());
        assertEquals(1000 * 4096L, system.total);
        // Free uses the 250 available blocks, not the 300 free ones: 250 × 4096 = 1,024,000 bytes.
        assertEquals(250 * 4096L, system.free);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted but not removable gives null, and removable but unmounted gives null; only both
        // together give the card's 2000 blocks.
        assertNull(StorageUtil.getSDCardInfo());
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(StorageUtil.getSDCardInfo());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(2000 * 4096L, StorageUtil.getSDCardInfo().total);
    }

    @Test
    public void convertStorageUsesTheLargestUnitThatFits() {
        assertEquals("1023 B", StorageUtil.convertStorage(1023));
        assertEquals("1.5 KB", StorageUtil.convertStorage(1536));
        assertEquals("1.0 MB", StorageUtil.convertStorage(1 << 20));
        // 5 << 29 is 2,684,354,560 bytes, which is 2.5 × 1024³.
        assertEquals("2.5 GB", StorageUtil.convertStorage(5L << 29));
    }
}
