/*
 * Translates place-type strings such as "cafe" or "gas_station" into category names, using a
 * static lookup table that is filled once when the class loads. getMintCategory is the runtime
 * lookup, and it falls back to "Uncategorized" for any key that is not in the table.
 * listGoogleMapping is a diagnostic that joins every table entry against the categories returned
 * by CategoryDao. It resolves each name to a category id, sorts the entries by that id and writes
 * one log line per entry.
 */
package com.lorlemex.data.util;

import com.intuit.service.Log;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GooglePlacesConstants
{
    /**
     * Keys are place-type strings and values are category names, which listGoogleMapping matches
     * against CategoryDao names ignoring case. Several keys share one value: "bus_station",
     * "car_rental" and "car_wash" all give "Auto & Transport".
     */
    static HashMap<String, String> google2MintMap = new HashMap<String,String>();
    /**
     * Java runs this block once, when the class is initialized and before any static method can
     * read the map, so lookups never see a partly filled table.
     */
    static
    {
        google2MintMap.put("accounting",                "Financial");
        google2MintMap.put("airport",                   "Travel");
        google2MintMap.put("amusement_park",            "Amusement");
        google2MintMap.put("aquarium",                  "Amusement");
        google2MintMap.put("art_gallery",               "Arts");
        google2MintMap.put("atm",                       "Cash & ATM");
        google2MintMap.put("bakery" ,                   "Food & Dining");
        google2MintMap.put("bank" ,                     "Cash & ATM");
        google2MintMap.put("bar" ,                      "Alcohol & Bars");
        google2MintMap.put("beauty_salon" ,             "Hair");
        google2MintMap.put("bicycle_store" ,            "Health & Fitness");
        google2MintMap.put("book_store" ,               "Books & Supplies");
        google2MintMap.put("bowling_alley" ,            "Entertainment");
        google2MintMap.put("bus_station" ,              "Auto & Transport");
        google2MintMap.put("cafe" ,                     "Coffee Shops");
        google2MintMap.put("campground" ,               "Uncategorized");
        google2MintMap.put("car_dealer" ,               "Auto & Transport");
        google2MintMap.put("car_rental" ,               "Auto & Transport");
        google2MintMap.put("car_repair" ,               "Auto & Transport");
        google2MintMap.put("car_wash" ,                 "Auto & Transport");
        google2MintMap.put("casino" ,                   "Entertainment");
        google2MintMap.put("cemetery" ,                 "Uncategorized");
        google2MintMap.put("church" ,                   "Charity");
        google2MintMap.put("city_hall" ,                "Uncategorized");
        google2MintMap.put("clothing_store" ,           "Clothing");
        google2MintMap.put("convenience_store" ,        "Shopping");
        google2MintMap.put("courthouse" ,               "Uncategorized");
        google2MintMap.put("dentist" ,                  "Dentist");
        google2MintMap.put("department_store" ,         "Shopping");
        google2MintMap.put("doctor" ,                   "Doctor");
        google2MintMap.put("electrician" ,              "Utilities");
        google2MintMap.put("electronics_store" ,        "Electronics & Software");
        google2MintMap.put("embassy" ,                  "Uncategorized");
        google2MintMap.put("establishment" ,            "Uncategorized");
        google2MintMap.put("finance" ,                  "Financial");
        google2MintMap.put("fire_station" ,             "Uncategorized");
        google2MintMap.put("florist" ,                  "Gifts & Donations");
        google2MintMap.put("food" ,                     "Food & Dining");
        google2MintMap.put("funeral_home" ,             "Uncategorized");
        google2MintMap.put("furniture_store" ,          "Furnishings");
        google2MintMap.put("gas_station" ,              "Gas & Fuel");
        google2MintMap.put("general_contractor" ,       "Home Services");
        google2MintMap.put("geocode" ,                  "Uncategorized");
        google2MintMap.put("grocery_or_supermarket" ,   "Groceries");
        google2MintMap.put("gym" ,                      "Gym");
        google2MintMap.put("hair_care" ,                "Hair");
        google2MintMap.put("hardware_store" ,           "Home Supplies");
        google2MintMap.put("health" ,                   "Health & Fitness");
        google2MintMap.put("hindu_temple" ,             "Uncategorized");
        google2MintMap.put("home_goods_store" ,         "Home Supplies");
        google2MintMap.put("hospital" ,                 "Health & Fitness");
        google2MintMap.put("insurance_agency" ,         "Uncategorized");
        google2MintMap.put("jewelry_store" ,            "Gifts & Donations");
        google2MintMap.put("laundry" ,                  "Laundry");
        google2MintMap.put("lawyer" ,                   "Legal");
        google2MintMap.put("library" ,                  "Books");
        google2MintMap.put("liquor_store" ,             "Food & Dining");
        google2MintMap.put("local_government_office" ,  "Uncategorized");
        google2MintMap.put("locksmith" ,                "Home Services");
        google2MintMap.put("lodging" ,                  "Hotel");
        google2MintMap.put("meal_delivery" ,            "Fast Food");
        google2MintMap.put("meal_takeaway" ,            "Fast Food");
        google2MintMap.put("mosque" ,                   "Uncategorized");
        google2MintMap.put("movie_rental" ,             "Movies & DVDs");
        google2MintMap.put("movie_theater" ,            "Movies & DVDs");
        google2MintMap.put("moving_company" ,           "Home Services");
        google2MintMap.put("museum" ,                   "Entertainment");
        google2MintMap.put("night_club" ,               "Entertainment");
        google2MintMap.put("painter" ,                  "Home Services");
        google2MintMap.put("park" ,                     "Uncategorized");
        google2MintMap.put("parking" ,                  "Parking");
        google2MintMap.put("pet_store" ,                "Pet Food & Supplies");
        google2MintMap.put("pharmacy" ,                 "Pharmacy");
        google2MintMap.put("physiotherapist" ,          "Health & Fitness");
        google2MintMap.put("place_of_worship" ,         "Uncategorized");
        google2MintMap.put("plumber" ,                  "Home Services");
        google2MintMap.put("police" ,                   "Uncategorized");
        google2MintMap.put("post_office" ,              "Shipping");
        google2MintMap.put("real_estate_agency" ,       "Uncategorized");
        google2MintMap.put("restaurant" ,               "Restaurants");
        google2MintMap.put("roofing_contractor" ,       "Home Services");
        google2MintMap.put("rv_park" ,                  "Home Services");
        google2MintMap.put("school" ,                   "Education");
        google2MintMap.put("shoe_store" ,               "Shopping");
        google2MintMap.put("shopping_mall" ,            "Shopping");
        google2MintMap.put("spa" ,                      "Spa & Massage");
        google2MintMap.put("stadium" ,                  "Entertainment");
        google2MintMap.put("storage" ,                  "Home Services");
        google2MintMap.put("store" ,                    "Shopping");
        google2MintMap.put("subway_station" ,           "Public Transportation");
        google2MintMap.put("synagogue" ,                "Uncategorized");
        google2MintMap.put("taxi_stand" ,               "Public Transportation");
        google2MintMap.put("train_station" ,            "Public Transportation");
        google2MintMap.put("travel_agency" ,            "Travel");
        google2MintMap.put("university" ,               "Education");
        google2MintMap.put("veterinary_care",           "Veterinary");
        google2MintMap.put("zoo" ,                      "Entertainment");
    }
    
    /**
     * Returns the category name for a place type, e.g. "cafe" gives "Coffee Shops" and
     * "bowling_alley" gives "Entertainment". Any other key, such as "bowling", gives
     * "Uncategorized". A null argument also gives "Uncategorized", because HashMap accepts a null
     * key and none is stored here.
     */
    public static String getMintCategory(String googlePlaceCategory)
    {
        if (google2MintMap.containsKey(googlePlaceCategory))
        {
            return google2MintMap.get(googlePlaceCategory);
        }
        else
        {
            return "Uncategorized";
        }
    }

    // Logs every Google place type with the Mint category it resolves to, sorted by category id
    public static void listGoogleMapping()
    {
        
        // Local holder that pairs a place type with the category id and name it resolved to, so
        // that the entries can be sorted by id afterwards.
        class GM
        {
            String googleName;
            long mintCategory;
            String mintName;
        };
        // The categories are fetched once before the loop and then searched linearly for each key,
        // so the work grows with the number of keys times the number of categories.
        Set<String> s = google2MintMap.keySet();
        CategoryDao dao=CategoryDao.getInstance();
        List<CategoryDto> list = dao.getAllDtos();
        
        ArrayList<GM> l = new ArrayList<GM>();
        for (String key: s)
        {
            String mintName = google2MintMap.get(key);
            CategoryDto item = null;
            boolean found = false;
            // Stops at the first category whose name equals the mapped name ignoring case, so if
            // two categories share a name, the one earlier in the DAO's list wins.
            for (CategoryDto dto : list)
            {
                if (dto.getCategoryName().equalsIgnoreCase(mintName))
                {
                    item = dto;
                    found = true;
                    break;
                }
            }
            GM gm = new GM();
            // The default category is fetched on every pass, but it is used only when no category
            // name matched.
            CategoryDto def = dao.getDefault();
            
            // A mapped name with no matching category is logged under the default category's id
            // with the literal name "Uncategorized", instead of under its own mapped name.
            if (found)
            {
                gm.googleName = key;
                gm.mintCategory = item.getId();
                // Takes the category's own spelling of the name rather than the map value, so the
                // log shows the DAO's casing.
                gm.mintName = item.getCategoryName();
            }
            else
            {
                gm.googleName = key;
                gm.mintCategory = def.getId();
                gm.mintName = "Uncategorized";
            }
            l.add(gm);
        }
        // Orders entries by ascending category id. Equal ids return 0, and Collections.sort is
        // stable, so entries that share an id keep the HashMap's unspecified iteration order.
        class GMComparator implements Comparator<GM> 
        {
            @Override
            public int compare(GM g1, GM g2) 
            {
                // Comparing the longs directly, instead of returning a difference, avoids overflow
                // when the difference is narrowed to int.
                if (g1.mintCategory < g2.mintCategory)
                {
                    return -1;
                }
                else if (g1.mintCategory == g2.mintCategory)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
        }
        Collections.sort(l, new GMComparator());
       
        // Each line reads "ID:", then the id, a space, and the place type followed by the category
        // in brackets, e.g. "cafe[Coffee Shops]".
        for (GM g : l)
        {
            Log.d("11111","ID:" + g.mintCategory + " " + g.googleName + "[" + g.mintName + "]");
        }
        // Separator that marks the end of one listing in the log.
        Log.d("11111","-------------");
    }
}
