/*
 * Line chart data set whose addEntry keeps the entry list sorted by x after every insert.
 */
package com.lorlemex.herographs.utility

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.EntryXComparator

import java.util.Collections

class SortableDataset(points: MutableList<out Entry>, label: String) :
    LineDataSet(points as MutableList<Entry>, label) {

    override fun addEntry(e: Entry?): Boolean {
        if (e == null) return false
        val values = values
        calcMinMax(e)
        val added: Boolean = values.add(e)
        // Sorting the whole list on each add keeps entries in x order even when one arrives with a
        // smaller x than those already present.
        Collections.sort(values, EntryXComparator())
        return added
    }

    // To access the entries. Exposes the data set's values
    fun getEntries(): MutableList<Entry> = values
}
