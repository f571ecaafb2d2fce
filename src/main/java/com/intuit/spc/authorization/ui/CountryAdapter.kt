/*
 * Supplies the country spinner with two views from one list. The closed spinner and each drop-down
 * row are built from the country at that position, either by inflating the layout through view
 * binding or by rebinding a recycled view.
 */
package com.intuit.spc.authorization.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.intuit.spc.authorization.databinding.ItemCountryBinding
import com.intuit.spc.authorization.databinding.ItemCountryDropBinding

/**
 * The country picker of a phone field: the closed spinner shows the country's dialing prefix, the
 * open list its name and prefix.
 */
class CountryAdapter(context: Context, countries: List<Country>) : ArrayAdapter<Country>(context, 0, countries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is rebound instead of inflated again, since the adapter hands back views
        // this method made.
        val binding = convertView?.let { ItemCountryBinding.bind(it) }
            ?: ItemCountryBinding.inflate(LayoutInflater.from(context), parent, false)
        // The closed spinner gets only the dialing prefix; a null item leaves the text empty.
        binding.countryName.text = getItem(position)?.countryCode
        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { ItemCountryDropBinding.bind(it) }
            ?: ItemCountryDropBinding.inflate(LayoutInflater.from(context), parent, false)
        val country = getItem(position)
        binding.countryName.text = country?.name
        binding.countryCode.text = country?.countryCode
        return binding.root
    }
}
