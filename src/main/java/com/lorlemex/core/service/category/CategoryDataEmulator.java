/*
 * Reads category overrides from a bundled plist asset and applies them to category DTOs.
 * loadEmulatorData opens each asset in NAMES through the App context and parses it with DOM.
 * parseData then turns each nested dict into a map from key to String or Boolean, stored under its
 * categoryId. injectData loads on its first call, overwrites fields of each DTO that has an entry
 * in meshData, and then appends any DTOs that createNewCategories built from newData. All state is
 * held in static fields shared by every caller.
 */
package com.lorlemex.core.service.category;

import android.content.Context;
import android.util.Log;

import com.lorlemex.core.base.App;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.util.MintConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CategoryDataEmulator
{
    /**
     * Maps a category id to its key/value map, taken from the first parsed asset. It stays null
     * until loadEmulatorData runs, and injectData uses that null check to load only once.
     */
    static HashMap<Long,HashMap<String,Object>> meshData;
    /**
     * Same shape as meshData, but filled from the second parsed asset; createNewCategories turns
     * its entries into new DTOs.
     */
    static HashMap<Long,HashMap<String,Object>> newData;
    static List<CategoryDTO> newDTOs;
    /**
     * The position in this array decides each file's role: the first parsed file fills meshData
     * and any later file fills newData.
     */
    final static String[] NAMES = {"MintCategory.plist"};
    static void loadEmulatorData()
    {
        meshData = new HashMap<Long,HashMap<String,Object>>();
        newData = new HashMap<Long,HashMap<String,Object>>();
        Context context = App.getInstance();
        // fileIndex is incremented only after a successful parse, so a file that fails to open or
        // parse leaves it unchanged and the next file takes its slot.
        int fileIndex=0;
              for (String fName : NAMES)
        {
        try
        {
            InputStream is = context.getResources().getAssets().open(fName);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            Document document;
            // The finally closes the stream whether parsing succeeds or throws; a parse exception
            // then reaches the catch blocks below.
            try
            {
              DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
              document = documentBuilder.parse(is);
            } finally
            {
              is.close();
            }
            parseData(document,fileIndex==0?meshData:newData);
            // New categories are built only right after the second file is parsed, when newData
            // holds its contents.
            if (fileIndex==1)
            {
              createNewCategories();
            }
            fileIndex++;
        } catch (IOException e)
        {
           // Failures are logged and swallowed. Both maps are already non-null, possibly empty, so
           // injectData will not try to load again.
           Log.e(MintConstants.TAG,"Could not handle file");
        }
        catch (ParserConfigurationException e)
        {
          Log.e(MintConstants.TAG,"Could not parse XML document");
        }
        catch (SAXException e)
        {
          Log.e(MintConstants.TAG,"Could not parse XML document");
        }
        }
    }

    /**
     * Instantiates the new categories specified and writes them to DTOS
     */
    private static void createNewCategories()
    {
        // newDTOs is rebuilt on each call. There is one DTO per id in newData, and each field is
        // set only when its key has a value.
        newDTOs = new ArrayList<CategoryDTO>();
        for (Long id:newData.keySet())
        {
            CategoryDTO dto = new CategoryDTO();
            dto.setId( id);
            newDTOs.add( dto);
            HashMap<String,Object> extra = newData.get( id);
            if (extra!=null)
            {

                Object obj = extra.get("parentId");
                if (obj!=null)
                {
                    // parentId is stored as raw XML text, so a non-numeric value throws
                    // NumberFormatException here.
                    dto.setParentId( Long.parseLong( (String)obj));
                }
                obj = extra.get("categoryName");
                if (obj!=null)
                {
                    dto.setCategoryName( (String)obj);
                }
                obj = extra.get("googlePlacesCategory");
                if (obj!=null)
                {
                    dto.setGooglePlacesCategory( (String)obj);
                }
                obj = extra.get("type");
                if (obj!=null)
                {
                    // Only "expense" and "income" set a type; any other string leaves the DTO's
                    // type unchanged.
                    String temp = (String)obj;
                    if (temp.equals("expense"))
                        dto.setType(CategoryDTO.CategoryType.EXPENSE);
                    else if (temp.equals("income"))
                        dto.setType( CategoryDTO.CategoryType.INCOME);
                }
                obj = extra.get("transfer");
                if (obj!=null)
                    dto.setTransfer( (Boolean) obj);
                Object obj1 = extra.get("investment");
                if (obj1!=null)
                    dto.setInvestment( (Boolean) obj1);
                Object obj2 = extra.get("default");
                if (obj2!=null)
                    dto.setDefault( (Boolean) obj2);
                Object obj3 = extra.get("excludedCompletely");
                if (obj3!=null)
                    dto.setExcludedCompletely( (Boolean) obj3);
                Object obj4 = extra.get("excludedFromTrends");
                if (obj4!=null)
                    dto.setExcludedFromTrends( (Boolean) obj4);
                Object obj5 = extra.get("excludedFromEverythingElseBudget");
                if (obj5!=null)
                    dto.setExcludedFromEverythingElseBudget( (Boolean) obj5);
                Object obj6 = extra.get("disallowBudgetCreation");
                if (obj6!=null)
                    dto.setDisallowedForBudget( (Boolean) obj6);


            }
        }
    }

    private static void parseData(Document document, HashMap<Long, HashMap<String, Object>> data)
    {
        // getElementsByTagName returns every dict at any depth, in document order.
        NodeList nodeList = document.getElementsByTagName( "dict");
        int length = nodeList.getLength();
          for ( int k=0;k<length;k++)
          {
              Element dict = (Element) nodeList.item( k);
              Element parent = (Element)dict.getParentNode();
              // Skips the top-level dict that sits directly under plist; only nested dicts are
              // read as categories.
              if (parent.getTagName().equals( "plist"))
                  continue;
              NodeList tlist = dict.getChildNodes();
              // Collects this dict's pairs. They are kept only if a categoryId key is met; a dict
              // without one is dropped.
              HashMap<String,Object>  values = new HashMap<String,Object>();
              for ( int s=0;s<tlist.getLength();s++)
              {
                  Node node = tlist.item( s);
                  if (node instanceof Element)
                  {
                  Element elem = (Element) node;
                  String tag = elem.getTagName();
                  String text = node.getTextContent();
                  if (tag.equals("key"))
                  {
                    // Steps s past text nodes such as whitespace to reach the value element after
                    // the key, so each key must be followed by a value element.
                    Node v;
                      do
                      {
                        s++;
                        v = tlist.item( s);

                      } while (!(v instanceof Element));
                      Element e = (Element)v;
                      // The first time an id is seen, this dict's map is stored under it. When the
                      // id repeats, values switches to the stored map, so later keys in this dict
                      // merge into the earlier entry.
                      if (text.equals( "categoryId"))
                      {
                          Long id = Long.parseLong( e.getTextContent());
                          HashMap<String,Object>  map = data.get( id);
                        if (map==null)
                        {
                            data.put( id,values);
                        }
                        else
                        {
                            values = map;
                        }
                      }
                      else if (text.equals("excludeCompletely") || text.equals("excludeFromEverythingElseBudget") ||
                              text.equals( "disallowBudgetCreation") || text.equals( "default") || text.equals( "excludeFromTrends") ||
                              text.equals( "investment") || text.equals( "transfer"))
                      {
                         // Plist booleans are empty elements such as <true/>, so the value is the
                         // tag name; YES and NO are also mapped. Boolean.parseBoolean is true only
                         // for "true", ignoring case, so <true/> gives TRUE and <false/> or any
                         // other tag gives FALSE.
                         String temp = e.getTagName();
                           if (temp.equalsIgnoreCase( "YES"))
                               temp = "true";
                              else  if (temp.equalsIgnoreCase( "NO"))
                               temp = "false";
                          values.put( text, Boolean.parseBoolean( temp));
                      }
                      else if (text.equals("type") || text.equals( "parentId") || text.equals( "categoryName") || text.equals("googlePlacesCategory"))
                      {
                          // These keys keep the element's text as a String; parentId is converted
                          // to a long later.
                          values.put( text, e.getTextContent());
                      }




                  }
              }
              }
          }
    }

    /**
     * Injects data specified in the category mesh file
     * @param categories the categories to inject secondary
     * data from
     */
    public static void injectData(List<CategoryDTO> categories)
    {
        // Loads on the first call; later calls reuse the static maps.
        if (meshData==null)
            loadEmulatorData();
        for (CategoryDTO dto:categories)
        {
          // dto.getId() is used as the Long key. A category with no entry in meshData is left
          // unchanged.
          HashMap<String,Object> extra = meshData.get( dto.getId());
          if (extra!=null)
          {
              Object obj = extra.get("parentId");
              if (obj!=null)
              {
                  // Only keys present in the map override the DTO; any absent key keeps the DTO's
                  // existing value.
                  dto.setParentId( Long.parseLong( (String)obj));
              }

              obj = extra.get("googlePlacesCategory");
              if (obj!=null)
              {
                  dto.setGooglePlacesCategory( (String)obj);
              }
              obj = extra.get("categoryName");
              if (obj!=null)
              {
                  dto.setCategoryName( (String)obj);
              }
              obj = extra.get("type");
              if (obj!=null)
              {
                  String temp = (String)obj;
                  if (temp.equals("expense"))
                      dto.setType(CategoryDTO.CategoryType.EXPENSE);
                  else if (temp.equals("income"))
                      dto.setType( CategoryDTO.CategoryType.INCOME);
              }
              obj = extra.get("investment");
              if (obj!=null)
                  dto.setInvestment( (Boolean) obj);
              Object obj1 = extra.get("transfer");
              if (obj1!=null)
                  dto.setTransfer( (Boolean) obj1);


              Object obj2 = extra.get("default");
              if (obj2!=null)
                  dto.setDefault( (Boolean) obj2);

              Object obj3 = extra.get("excludeCompletely");
              if (obj3!=null)
                  dto.setExcludedCompletely( (Boolean) obj3);

              Object obj4 = extra.get("excludeFromTrends");
              if (obj4!=null)
                  dto.setExcludedFromTrends( (Boolean) obj4);

              Object obj5 = extra.get("excludeFromEverythingElseBudget");
              if (obj5!=null)
                  dto.setExcludedFromEverythingElseBudget( (Boolean) obj5);

              Object obj6= extra.get("disallowBudgetCreation");
              if (obj6!=null)
                  dto.setDisallowedForBudget( (Boolean) obj6);







          }
        }

       // The new DTOs are appended after injection, so they are not matched against meshData. Each
       // call appends them to the list passed in.
       if (newDTOs!=null)
       {
           categories.addAll( newDTOs);
       }
    }
}
