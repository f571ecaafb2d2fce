/*
 * Flattens the dataSets.clientDataSets JSON into a list of DataSetDto, one per file entry, each
 * tagged with its client's type. The list is kept in a lazily created singleton, read by index,
 * and emptied by clear. fillFromJSON only appends, so callers must call clear first to avoid
 * duplicates.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.dto.DataSetDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSetDao
{
    private ArrayList<DataSetDto> dataSetList;

    private static DataSetDao dataSetDao = null;

    public static DataSetDao getInstance()
    {
        if (dataSetDao == null)
        {
            dataSetDao = new DataSetDao();
        }

        return dataSetDao;
    }

    public DataSetDao()
    {
        dataSetList = new ArrayList<>();
    }

    public void fillFromJSON(JSONObject metaDataDataSets) throws JSONException
    {
        JSONObject jsonObject = null;
        // The casts throw ClassCastException and get throws JSONException if dataSets or
        // clientDataSets is missing or has another type.
        JSONArray clientDataSets = (JSONArray) ((JSONObject) metaDataDataSets.get("dataSets")).get("clientDataSets");
        
        for (int i = 0; i < clientDataSets.length(); i++)
        {
            jsonObject  = (JSONObject) clientDataSets.get(i);
            String type = jsonObject.getString("clientType");

            JSONArray files = jsonObject.getJSONArray("files");

            for (int j = 0; j < files.length(); j++)
            {
                DataSetDto dataSetDto = new DataSetDto();
                JSONObject profileOfFile = (JSONObject) files.get(j);
                dataSetDto.setClientType(type);
                // userId is required for every file; profileName is set only when present.
                dataSetDto.setUserID(profileOfFile.getLong("userId"));

                if (profileOfFile.has("profileName"))
                {
                    dataSetDto.setProfileName(profileOfFile.getString("profileName"));
                }

                getDataSetsList().add(dataSetDto);
            }
        }
    }

    public ArrayList<DataSetDto> getDataSetsList()
    {
        // The list can only be null if a subclass or reflection cleared it, since the constructor
        // and clear always assign a new list.
        if (dataSetList == null)
        {
            dataSetList = new ArrayList<>();
        }

        return dataSetList;
    }

    public int getCount()
    {
        return getDataSetsList().size();
    }

    public DataSetDto getDataSet(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount()-1.
        return getDataSetsList().get(index);
    }

    public void clear()
    {
        dataSetList = new ArrayList<>();
    }
}
