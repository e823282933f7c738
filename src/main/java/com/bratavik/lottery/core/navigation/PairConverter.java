/*
 * Copies CodeNamePair items into KeyValueInfo items in order, with the code as key and the name as
 * value. A null or empty input returns null rather than an empty list.
 */
package com.bratavik.lottery.core.navigation;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.lottery.core.models.CodeNamePair;

import java.util.ArrayList;

public class PairConverter
{
    public static ArrayList<KeyValueInfo> toKeyValueList(ItemList<CodeNamePair> pairs)
    {
        if (ItemList.isNullOrEmpty(pairs))
        {
            return null;
        }

        ArrayList<KeyValueInfo> items = new ArrayList<>();
        for (CodeNamePair pair : pairs)
        {
            items.add(new KeyValueInfo(pair.getCode(), pair.getName()));
        }

        return items;
    }
}
