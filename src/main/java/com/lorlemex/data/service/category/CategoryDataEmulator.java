/*
 * Loads category attributes from plist XML assets and overlays them on CategoryDto lists.
 * loadEmulatorData runs parseData on each asset in NAMES, which fills a map from categoryId to
 * key/value pairs, and keeps the result in static fields. injectData triggers that load on first
 * use, copies matching values onto each given DTO and appends any extra DTOs built by
 * createNewCategories. All state is static and shared across calls.
 */
package com.lorlemex.data.service.category;

import android.content.Context;

import com.intuit.service.Log;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;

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

public class CategoryDataEmulator {
    /**
     * Assets are read in order: the first one parsed fills meshData and a second would fill
     * newData.
     */
    static final String[] NAMES = new String[] { "MintCategory.plist", };
    /**
     * Attribute maps keyed by categoryId that injectData uses to update existing DTOs, and null
     * means not yet loaded.
     */
    static HashMap<Long, HashMap<String, Object>> meshData;
    /**
     * Attribute maps from a second asset, which createNewCategories turns into whole new DTOs.
     */
    static HashMap<Long, HashMap<String, Object>> newData;
    /**
     * DTOs that injectData appends, and this stays null unless createNewCategories has run.
     */
    static List<CategoryDto> newDTOs;

    static void loadEmulatorData() {
        // Both maps are replaced before any file is read, so after a failed read meshData is an
        // empty map and injectData will not retry the load.
        meshData = new HashMap<Long, HashMap<String, Object>>();
        newData = new HashMap<Long, HashMap<String, Object>>();
        Context context = App.getInstance();

        // Counts only files that parse: i is incremented after parsing, so if the first asset
        // fails, the next one is treated as index 0 and fills meshData.
        int i = 0;
        for (String fileName : NAMES) {
            // reading config
            try {
                InputStream is = context.getResources().getAssets().open(fileName);
                Document doc;
                try {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    doc = builder.parse(is);
                } finally {
                    // The stream is closed whether or not parsing succeeds, and an IOException
                    // from close also lands in the catch below.
                    is.close();
                }
                parseData(doc, i == 0 ? meshData : newData);
                if (i == 1) {
                    createNewCategories();
                }
                i++;
            } catch (IOException e) {
                Log.e("com.lorlemex.data", "Could not handle file");
            } catch (ParserConfigurationException e) {
                Log.e("com.lorlemex.data", "Could not parse XML document");
            } catch (SAXException e) {
                Log.e("com.lorlemex.data", "Could not parse XML document");
            }
        }
    }

    /**
     * Builds one CategoryDto per newData id and copies the same attributes that injectData copies.
     * The casts hold because parseData stores Boolean for the flag keys and String for the text
     * keys.
     */
    private static void createNewCategories() {
        newDTOs = new ArrayList<CategoryDto>();
        for (Long key : newData.keySet()) {
            CategoryDto dto = new CategoryDto();
            dto.setId(key);
            newDTOs.add(dto);
            HashMap<String, Object> destMap = newData.get(key);
            if (destMap == null) {
                continue;
            }

            Object value = destMap.get("parentId");
            if (value != null) {
                // parseData keeps parentId as text, so non-numeric text here throws
                // NumberFormatException, which the catch blocks in loadEmulatorData do not handle.
                dto.setParentId(Long.parseLong((String) value));
            }

            value = destMap.get("categoryName");
            if (value != null) {
                dto.setCategoryName((String) value);
            }

            value = destMap.get("googlePlacesCategory");
            if (value != null) {
                dto.setGooglePlacesCategory((String) value);
            }

            value = destMap.get("type");
            if (value != null) {
                String valString = (String) value;
                // Only "expense" and "income" map to a type, and any other text leaves the DTO's
                // type untouched.
                if (valString.equals("expense")) {
                    dto.setType(CategoryDto.CategoryType.EXPENSE);
                } else if (valString.equals("income")) {
                    dto.setType(CategoryDto.CategoryType.INCOME);
                }
            }

            value = destMap.get("transfer");
            if (value != null) {
                dto.setTransfer((Boolean) value);
            }

            value = destMap.get("investment");
            if (value != null) {
                dto.setInvestment((Boolean) value);
            }

            value = destMap.get("default");
            if (value != null) {
                dto.setDefault((Boolean) value);
            }

            value = destMap.get("excludeCompletely");
            if (value != null) {
                dto.setExcludedCompletely((Boolean) value);
            }

            value = destMap.get("excludeFromTrends");
            if (value != null) {
                dto.setExcludedFromTrends((Boolean) value);
            }

            value = destMap.get("excludeFromEverythingElseBudget");
            if (value != null) {
                dto.setExcludedFromEverythingElseBudget((Boolean) value);
            }

            value = destMap.get("disallowBudgetCreation");
            if (value != null) {
                dto.setDisallowedForBudget((Boolean) value);
            }
        }
    }

    /**
     * Walks every dict element except the root one, whose parent is plist, and reads its key/value
     * pairs into a map stored in dest under the dict's categoryId. Flag keys become Boolean; type,
     * parentId, categoryName and googlePlacesCategory stay as text; all other keys are dropped. A
     * dict with no categoryId key is parsed but never stored.
     */
    private static void parseData(Document document, HashMap<Long, HashMap<String, Object>> dest) {
        NodeList categories = document.getElementsByTagName("dict");
        int count = categories.getLength();
        for (int i = 0; i < count; ++i) {
            Element xmlDict = (Element) categories.item(i);
            Element parentDict = (Element) xmlDict.getParentNode();
            String parentTag = parentDict.getTagName();
            if (parentTag.equals("plist")) {
                continue;
            }

            NodeList keys = xmlDict.getChildNodes();
            HashMap<String,Object> map = new HashMap<String, Object>();
            int numKeys = keys.getLength();
            for (int j = 0; j < numKeys; ++j) {
                Node key = keys.item(j);
                // Text nodes, such as whitespace between elements, are skipped here as well.
                if (!(key instanceof Element)) {
                    continue;  // skip comments
                }
                Element keyElement = (Element) key;
                String keyTag = keyElement.getTagName();

                String keyText = key.getTextContent();
                if (keyTag.equals("key")) {
                    Node peek;
                    // Advances j to the next element, which is taken as this key's value, and the
                    // outer loop's ++j then moves past it, so a value is never read as a key. Each
                    // key must be followed by an element inside the same dict.
                    while (!((peek=keys.item(++j)) instanceof Element)) {
                        // skip comments
                    }
                    boolean addValue = true;

                    // want the value text
                    keyElement = (Element) peek;  // should be aligned with value
                    if (keyText.equals("categoryId")) {
                        Long categoryId = Long.parseLong(keyElement.getTextContent());
                        // If this id was already seen, the rest of this dict is merged into the
                        // earlier map. Pairs read before categoryId stay in the fresh map, which
                        // is then dropped, so a dict that lists categoryName before an
                        // already-seen categoryId loses that name.
                        HashMap<String, Object> oldMap = dest.get(categoryId);
                        if (oldMap == null) {
                            dest.put(categoryId, map);
                        } else {
                            // reuse the entry already stored for this category
                            map = oldMap;
                        }
                        addValue = false;
                    } else if (keyText.equals("excludeCompletely")
                            || keyText.equals("excludeFromEverythingElseBudget")
                            || keyText.equals("disallowBudgetCreation")
                            || keyText.equals("default")
                            || keyText.equals("excludeFromTrends")
                            || keyText.equals("investment")
                            || keyText.equals("transfer")) {
                        // convert the key from Y: N tag to key/true-false boolean
                        String value = keyElement.getTagName();
                        // Plist booleans are empty <true/> or <false/> elements, so the tag name
                        // is the value. YES and NO tags are mapped too, and Boolean.parseBoolean
                        // turns any other tag into false: <true/> gives true, while <integer>
                        // gives false.
                        if (value.equalsIgnoreCase("YES")) {
                            value = "true";
                        } else if (value.equalsIgnoreCase("NO")) {
                            value = "false";
                        }
                        map.put(keyText, Boolean.parseBoolean(value));
                        addValue = false;
                    } else if (keyText.equals("type") || keyText.equals("parentId")
                            || keyText.equals("categoryName") || keyText.equals("googlePlacesCategory")) {
                        // no value parsing needed
                    } else {
                        // Unrecognised keys are skipped, and their value element has already been
                        // consumed.
                        addValue = false;
                    }

                    if (addValue) {
                        String value = keyElement.getTextContent();
                        map.put(keyText, value);
                    }
                }
            }
        }
    }

    /**
     * Loads lazily on the first call. For each DTO whose id has an entry in meshData, it then
     * overwrites only the attributes present there, and DTOs without an entry stay as they are.
     * The list must accept addAll, since newDTOs is appended at the end.
     */
    public static void injectData(List<CategoryDto> dtos) {
        if (meshData == null) {
            loadEmulatorData();
        }

        for (CategoryDto dto : dtos) {
            HashMap<String, Object> destMap = meshData.get(dto.getId());
            if (destMap == null) {
                continue;
            }

            Object value = destMap.get("parentId");
            if (value != null) {
                // Text from parseData, so non-numeric text throws NumberFormatException to the
                // caller.
                dto.setParentId(Long.parseLong((String) value));
            }

            value = destMap.get("googlePlacesCategory");
            if (value != null) {
                dto.setGooglePlacesCategory((String) value);
            }

            value = destMap.get("categoryName");
            if (value != null) {
                dto.setCategoryName((String) value);
            }

            value = destMap.get("type");
            if (value != null) {
                String valString = (String) value;
                if (valString.equals("expense")) {
                    dto.setType(CategoryDto.CategoryType.EXPENSE);
                } else if (valString.equals("income")) {
                    dto.setType(CategoryDto.CategoryType.INCOME);
                }
            }

            value = destMap.get("investment");
            if (value != null) {
                dto.setInvestment((Boolean) value);
            }

            value = destMap.get("transfer");
            if (value != null) {
                dto.setTransfer((Boolean) value);
            }

            value = destMap.get("default");
            if (value != null) {
                dto.setDefault((Boolean) value);
            }

            value = destMap.get("excludeCompletely");
            if (value != null) {
                dto.setExcludedCompletely((Boolean) value);
            }

            value = destMap.get("excludeFromTrends");
            if (value != null) {
                dto.setExcludedFromTrends((Boolean) value);
            }

            value = destMap.get("excludeFromEverythingElseBudget");
            if (value != null) {
                dto.setExcludedFromEverythingElseBudget((Boolean) value);
            }

            value = destMap.get("disallowBudgetCreation");
            if (value != null) {
                dto.setDisallowedForBudget((Boolean) value);
            }
        }

        if (newDTOs != null) {
            // The same DTO instances are appended on every call, so two calls on one list add them
            // twice.
            dtos.addAll(newDTOs);
        }
    }
}
