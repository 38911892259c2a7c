/*
 * Checks rules carried by plain, unmanaged model objects. For FeatureConfig: how frequency, key
 * lookups and the delay are read from MapEntry lists, and its starting status. For AccountRecord:
 * equality by key alone. For ProductVariant: its id under other getter names. The two helpers
 * build single entries and RealmLists of them.
 */
package app.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the local models carry: notification and reminder settings, account identity. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private static MapEntry entry(String key, String value) {
        MapEntry entry = new MapEntry();
        entry.setKey(key);
        entry.setValue(value);
        return entry;
    }

    private static RealmList<MapEntry> entries(MapEntry... items) {
        RealmList<MapEntry> list = new RealmList<>();
        for (MapEntry item : items) {
            list.add(item);
        }
        return list;
    }

    @Test
    public void frequencyIsTheLastFrequencyEntryAndNullWithoutEntries() {
        FeatureConfig config = new FeatureConfig();
        assertNull(config.getFrequency());
        // Two frequency entries, 2 and 4.5: the later one wins, and the "other" key is skipped.
        config.setEntries(entries(entry("frequency", "2"), entry("other", "9"), entry("frequency", "4.5")));
        assertEquals(4.5, config.getFrequency(), 0.0);
    }

    @Test
    public void entriesWithoutFrequencyGiveNoFrequency() {
        FeatureConfig config = new FeatureConfig();
        config.setEntries(entries(entry("delay", "30")));
        assertNull(config.getFrequency());
    }

    @Test
    public void valueForKeySearchesOnlyTheDataAndGivesEmptyWhenMissing() {
        FeatureConfig notification = new FeatureConfig();
        notification.setEntries(entries(entry("categoryId", "from-entries")));
        // getValueForKey does not look in entries, so a key found only there still gives "".
        assertEquals("", notification.getValueForKey("categoryId"));
        notification.setOverrides(entries(entry("categoryId", "2001"), entry("categoryId", "2002")));
        // With the key repeated in the overrides, the later value 2002 is returned.
        assertEquals("2002", notification.getValueForKey("categoryId"));
        assertEquals("", notification.getValueForKey("shopifyProductUniqueId"));
        // getData returns the same list as the overrides.
        assertEquals(notification.getOverrides(), notification.getData());
    }

    @Test
    public void abandonedCartDelayIsTheDelayEntryInMinutesOrZero() {
        FeatureConfig config = new FeatureConfig();
        assertEquals(0.0, config.getDelayMinutes(), 0.0);
        config.setEntries(entries(entry("delay", "30")));
        assertEquals(30, config.getDelayMinutes().intValue());
        // "soon" is not a number, so the delay falls back to 0.
        config.setEntries(entries(entry("delay", "soon")));
        assertEquals(0.0, config.getDelayMinutes(), 0.0);
    }

    @Test
    public void newConfigStartsDisabled() {
        // A fresh config reports DISABLE until a status is set.
        assertEquals("DISABLE", new FeatureConfig().getStatus());
    }

    @Test
    public void accountRecordsAreEqualByKeyOnly() {
        AccountRecord a = new AccountRecord();
        a.setKey("shop-1");
        a.setName("First");
        AccountRecord b = new AccountRecord();
        b.setKey("shop-1");
        b.setName("Second");
        AccountRecord c = new AccountRecord();
        c.setKey("shop-2");
        // The same key with different names counts as equal, with equal hash codes.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, c);
        AccountRecord noKey1 = new AccountRecord();
        AccountRecord noKey2 = new AccountRecord();
        noKey2.setName("other");
        // Two records without a key are equal, whatever their names, and hash to 0.
        assertEquals(noKey1, noKey2);
        assertEquals(0, noKey1.hashCode());
    }

    @Test
    public void variantReadsItsIdUnderTheCallersNames() {
        ProductVariant variant = new ProductVariant();
        // getGraphId and getGlobalId both return the id as it was set. No price info exists by
        // default.
        variant.setId("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0VmFyaWFudC81MDAx");
        assertEquals(variant.getId(), variant.getGraphId());
        assertEquals(variant.getId(), variant.getGlobalId());
        assertNull(variant.getPriceInfo());
    }
}
