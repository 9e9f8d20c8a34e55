/*
 * Applies structural edits to a RAML container tree. Each public method takes a ConvertArgs
 * command, reads a type token it ignores and then its positional values, and applies the edit to
 * each container that RamlPathUtils.getChildren resolves from the inherited root for the given
 * path. List commands work on RamlListParam elements made of RamlListItem attribute sets; array
 * commands work on RamlStructParam elements holding RamlAttribute values with empty names. Most
 * loops over matched containers run only while DEBUG is zero. mod_list_param raises DEBUG after
 * its run when ToolBase.debugLevel is non-zero, so from then on, unless DEBUG is set back, those
 * guarded loops edit nothing.
 */
package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.bts.coreasset.application.tools.ToolBase;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;
import com.nokia.em.poseidon.frameworks.raml.RamlStructParam;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class StructureConverter extends Converter {

    /**
     * Log text used by two commands, filled once by the static initializer: entry 2 prefixes
     * del_list_item's bad-index error, and entries 1 and 0 surround the container path in
     * move_list's warning.
     */
    private static final String[] messages;

    static {
        // Each stored entry is decoded into the same index of messages, so both arrays always have
        // the same length.
        String[] encoded = { "", "", "" };
        messages = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            messages[i] = decode(encoded[i]);
        }
    }

    // XOR-decodes a stored message with a five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the character's position modulo 5, so the five values repeat
            // along the string. Because XOR undoes itself, the same routine turns decoded text
            // back into its stored form.
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The result is interned, so equal decoded messages share one String instance.
        return new String(chars).intern();
    }

    public StructureConverter(RamlContainer container) {
        super(container);
    }

    
    /**
     * Adds a new ListParam to every matched container that does not have it yet
     * add_list type context name
     */
    public void add_list(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeAdded;
        // The type token must be consumed first so that the following nextValue calls return
        // context and then name, in the order the command line gives them.
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        // All values are handed to checkArgs before any container is touched.
        checkArgs(context, name);
        needsToBeAdded = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeAdded.hasNext()) {
            RamlContainer container = needsToBeAdded.next();
            // Any existing element with this name blocks the add, whatever its type, so running
            // the command twice leaves a single list.
            if (container.getElement(name) == null) {
                RamlListParam listParam = new RamlListParam();
                listParam.setName(name);
                container.addElement(listParam);
                listParam.setParent(container);
            }
        }
    }
    
    /**
     * Removes the named element from every matched container
     * del_list type context name
     */
    public void del_list(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeRemoved;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        checkArgs(context, name);
        needsToBeRemoved = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeRemoved.hasNext()) {
            RamlContainer container = needsToBeRemoved.next();
            RamlElement listParam = container.getElement(name);
            // Any element with this name is removed, not only lists. Its parent link is cleared
            // before it leaves the container.
            if (listParam != null && listParam instanceof RamlElement) {
                listParam.setParent(null);
                container.removeElement(name);
            }
        }
    }
    
    /**
     * Adds a new list item to the named ListParam of every matched container
     * add_list_item type context name
     */
    public void add_list_item(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeAdded;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        checkArgs(context, name);
        needsToBeAdded = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeAdded.hasNext()) {
            RamlContainer container = needsToBeAdded.next();
            // Each matched container gets its own empty item. Containers without a RamlListParam
            // of that name get nothing.
            RamlListItem listItem = new RamlListItem();
            RamlElement listParam = container.getElement(name);
            if (listParam != null && listParam instanceof RamlListParam) {
                ((RamlListParam) listParam).addItem(listItem);
            }
        }
    }
    
    /**
     * Removes the indexed item from a ListParam, or all items when the index is empty
     * del_list_item type context listName index
     */
    public void del_list_item(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeRemoved;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String index = params.nextValue();
        checkArgs(context, name, index);
        needsToBeRemoved = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeRemoved.hasNext()) {
            RamlContainer container = needsToBeRemoved.next();
            RamlElement listParam = container.getElement(name);
            if (listParam != null && listParam instanceof RamlListParam) {
                /* Remove all listItems */
                RamlListParam list = (RamlListParam)listParam;
                // An empty index clears every item through the mutable item list instead of
                // removing them one at a time.
                if ("".equals(index)) {
                    list.getMutableItems().clear();
                } else if (Integer.parseInt(index) < list.getItems().size()) {
                    list.removeItem(list.getItems().get(Integer.parseInt(index)));
                } else {
                    // An index at or past the list size only logs an error. For example, index "5"
                    // on a three-item list leaves the list unchanged.
                    logger.error(new StringBuilder(messages[2]).append(index).toString());
                }
            }
        }
    }
    
    /**
     * Adds a new RamlAttribute to the indexed list item, or to all list items when the index is empty
     * add_list_param type context listName index paramName paramValue
     */
    public void add_list_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeAdded;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String index = params.nextValue();
        String paramName = params.nextValue();
        String paramValue = params.nextValue();
        checkArgs(context, name, index, paramName, paramValue);
        needsToBeAdded = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeAdded.hasNext()) {
            RamlContainer container = needsToBeAdded.next();
            RamlElement listParam = container.getElement(name);
            if (listParam != null && listParam instanceof RamlListParam) {
                List<RamlListItem> listItems = ((RamlListParam) listParam).getItems();
                // An empty index means every item in the list gets the attribute.
                if ("".equals(index)) {
                    for (RamlListItem listItem : listItems) {
                        addParam(container, listItem, paramName, paramValue);
                    }
                } else {
                    int i = Integer.valueOf(index);
                    // An out-of-range index is silently skipped for this container. For example,
                    // index "3" on a three-item list adds nothing.
                    if (i > -1 && i < listItems.size()) {
                        addParam(container, listItems.get(i), paramName, paramValue);
                    }
                }
            }
        }
    }
    
    /**
     * Adds the attribute only when the item lacks one of that name, so an existing value is never
     * overwritten. The new attribute's parent is set to the container, not to the list item.
     */
    private void addParam(RamlContainer container, RamlListItem listItem, String paramName, String paramValue) {
        if (listItem.getAttribute(paramName) == null) {
            RamlAttribute attribute;
            attribute = new RamlAttribute(paramName, paramValue);
            listItem.addAttribute(attribute);
            attribute.setParent(container);
        }
    }
    
    /**
     * Removes paramName from all listItems
     * del_list_param type context listName paramName
     */
    public void del_list_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeRemoved;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String paramName = params.nextValue();
        checkArgs(context, name, paramName);
        needsToBeRemoved = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeRemoved.hasNext()) {
            RamlContainer container = needsToBeRemoved.next();
            RamlElement listParam = container.getElement(name);
            if (listParam != null && listParam instanceof RamlListParam) {
                // Every item of the list loses the named attribute. No index can be given, so the
                // removal cannot be limited to a single item.
                List<RamlListItem> listItems = ((RamlListParam) listParam).getEntries();
                for (RamlListItem listItem : listItems) {
                    listItem.removeAttribute(paramName);
                }
            }
        }
    }
    
    /**
     * Replaces the value of paramName in listItems where it equals oldValue
     * mod_list_param type context listName paramName oldValue newValue
     */
    public void mod_list_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeModified;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String paramName = params.nextValue();
        String oldValue = params.nextValue();
        String newValue = params.nextValue();
        checkArgs(context, name, paramName, oldValue, newValue);
        
        needsToBeModified = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeModified.hasNext()) {
            RamlContainer container = needsToBeModified.next();
            RamlElement listParam = container.getElement(name);
            if (listParam != null && listParam instanceof RamlListParam) {
                List<RamlListItem> listItems = ((RamlListParam) listParam).getEntries();
                for (RamlListItem listItem : listItems) {
                    RamlAttribute attribute = listItem.getAttribute(paramName);
                    // Only an exact, case-sensitive match of the current value is replaced, and
                    // this happens in every item that has the attribute.
                    if (attribute != null && attribute.getValue().equals(oldValue)) {
                        attribute.setValue(newValue);
                    }
                }
            }
        }
        // Runs after the edit, so this command still applies once, but with a non-zero debug level
        // the guarded loops of later commands are skipped.
        if (ToolBase.debugLevel != 0) { DEBUG++; }
    }
    
    /**
     * Copies a list or array parameter from one container to another.
     * 
     * @param params contains type and parameters fromPath, toPath, listName and newName
     */
    public void copy_list_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeCopied;
        params.nextType(); //type not needed
        String fromPath = params.nextValue();
        String toPath = params.nextValue();
        String listName = params.nextValue();
        String newName = params.nextValue();
        checkArgs(fromPath, toPath, listName, newName);
        needsToBeCopied = RamlPathUtils.getChildren(root, fromPath).iterator();
        while (DEBUG == 0 && needsToBeCopied.hasNext()) {
            RamlContainer container = needsToBeCopied.next();
            RamlContainer target = null; //container to store data
            // When RamlPathUtils.extractName gives the same name for both paths, the copy is
            // placed in the source container itself. Otherwise the target is found under root by
            // the name from toPath together with the source container's identifier.
            if (RamlPathUtils.extractName(fromPath).equals(RamlPathUtils.extractName(toPath))) {
                target = container;
            } else {
                target = root.findContainer(RamlPathUtils.extractName(toPath), container.getIdentifier());
            }
            // A source container without a matching target is skipped.
            if (target == null) {
                continue;
            }
            // An existing element named newName in the target blocks the copy, so a repeated run
            // adds no duplicate.
            if (target.getElement(newName) != null) {
                continue;
            }
            RamlElement listParam = container.getElement(listName);
            // Only list and struct parameters are copied. An element of any other type, or a
            // missing one, is ignored.
            if (listParam instanceof RamlListParam) {
                RamlListParam lParam = (RamlListParam) listParam;
                RamlListParam newListParam = new RamlListParam();
                List<RamlListItem> listItems = lParam.getEntries();
                for (RamlListItem listItem : listItems) {
                    // Items are deep-copied through copyParams, so later edits to the copy do not
                    // reach the source attributes.
                    newListParam.addItem(copyParams(listItem));
                }
                newListParam.setName(newName);
                newListParam.setParent(target);
                target.addElement(newListParam);
            } else if (listParam instanceof RamlStructParam) {
                RamlStructParam newStructParam = new RamlStructParam();
                List<RamlAttribute> fromListAttributes = ((RamlStructParam) listParam).getEntries();
                for (RamlAttribute attribute : fromListAttributes) {
                    // Array values are copied by value with empty names, the same shape that
                    // add_array_param creates.
                    newStructParam.addValue(new RamlAttribute("", attribute.getValue()));
                }
                newStructParam.setName(newName);
                newStructParam.setParent(target);
                target.addElement(newStructParam);
            }
        }
    }
    
    /**
     * Moves listParam between parents
     * 
     * @param params Contains type, 'from' parent and 'to' parent paths and listParamName
     */
    public void move_list(ConvertArgs params) {
        params.nextType(); //type not needed
        String fromPath = params.nextValue();
        String toPath = params.nextValue();
        String listName = params.nextValue();
        checkArgs(fromPath, toPath, listName);
        List<RamlContainer> fromList = RamlPathUtils.getChildren(root, fromPath);
        // Nothing is moved when either path matches no container.
        if (fromList.isEmpty()) {
            return;
        }
        List<RamlContainer> toList = RamlPathUtils.getChildren(root, toPath);
        if (toList.isEmpty()) {
            return;
        }
        // With exactly one source and one target the list moves directly. When DEBUG is non-zero
        // the method does not return here, but the guarded loops below then do nothing.
        if (fromList.size() == 1 && toList.size() == 1) {
            moveItem(fromList.get(0), toList.get(0), listName);
            if (DEBUG == 0) {
                return;
            }
        }
        // Only the first source and first target paths are compared. When they share a prefix,
        // each source is paired with a related target instead of being paired by position.
        if (RamlPathUtils.sharePrefix(fromList.get(0).getPath(), toList.get(0).getPath())) {
            for (Iterator<RamlContainer> it = fromList.iterator(); DEBUG == 0 && it.hasNext();) {
                RamlContainer containerToMove = it.next();
                List<RamlContainer> filtered = toList.stream().filter(tg -> {
                    // A target counts as related when either path starts with the other, meaning
                    // one container lies on the other's path.
                    return containerToMove.getPath().startsWith(tg.getPath()) || tg.getPath().startsWith(containerToMove.getPath());
                }).collect(Collectors.toList());
                if (filtered.size() > 0) {
                    // The related targets are sorted by RamlContainer's natural order, and the
                    // list moves to the first of them.
                    Collections.sort(filtered);
                    moveItem(containerToMove, filtered.get(0), listName);
                } else {
                    // No related target was found, so filtered.size() is always zero here. The
                    // warning records the source path and the command text.
                    logger.warn(new StringBuilder(messages[1]).append(containerToMove.getPath()).append(messages[0]).append(filtered.size())
                            .append(" ").append(params.toString()).toString());
                }
            }
            // Returning here keeps the position-based pairing below from moving the same lists a
            // second time.
            return;
        }
        // Both lists are sorted and then paired by position. Unmatched extras are left alone: for
        // example, three sources and two targets move lists from sources 0 and 1 only.
        Collections.sort(fromList);
        Collections.sort(toList);
        for (int j=0; DEBUG == 0 && j<Math.min(fromList.size(), toList.size()); j++) {
            moveItem(fromList.get(j), toList.get(j), listName);
        }
    }
    
    /**
     * Moves only a RamlListParam. A missing element or a struct parameter with that name stays
     * where it is.
     */
    private void moveItem(RamlContainer fromParent, RamlContainer toParent, String listName) {
        RamlElement listParam = fromParent.getElement(listName);
        if (listParam == null) {
            return;
        }
        if (listParam instanceof RamlListParam) {
            // The list is taken out of the old parent before its parent link changes, so it never
            // belongs to both containers.
            fromParent.removeElement(listParam.getName());
            listParam.setParent(toParent);
            toParent.addElement(listParam);
        }
    }
    
    /**
     * Renames a list or array parameter in all matched containers
     * rename_list type context name newName
     */
    public void rename_list(ConvertArgs params) {
        Iterator<RamlContainer> shouldBeRenamed;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String newName = params.nextValue();
        checkArgs(context, name, newName);
        shouldBeRenamed = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && shouldBeRenamed.hasNext()) {
            RamlContainer container = shouldBeRenamed.next();
            RamlElement listParam = container.getElement(name);
            // Only list and struct parameters are renamed. Other elements with the same name are
            // left unchanged.
            if (listParam != null && (listParam instanceof RamlListParam ||
                    listParam instanceof RamlStructParam)) {
                // Removal uses the old name, so it has to happen before setName. Adding it back
                // afterwards registers the element under the new name.
                container.removeElement(listParam.getName());
                listParam.setName(newName);
                container.addElement(listParam);
            }
        }
    }
    
    /**
     * Renames paramName in listItems
     * rename_list_param type context listName paramName newName
     */
    public void rename_list_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeRenamed;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String paramName = params.nextValue();
        String newName = params.nextValue();
        checkArgs(context, name, paramName, newName);
        needsToBeRenamed = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeRenamed.hasNext()) {
            RamlContainer container = needsToBeRenamed.next();
            RamlElement listParam = container.getElement(name);
            if (listParam != null && listParam instanceof RamlListParam) {
                List<RamlListItem> listItems = ((RamlListParam) listParam).getEntries();
                for (RamlListItem listItem : listItems) {
                    // The attribute is removed under its old name, renamed, and then added again,
                    // keeping its value. Items without the attribute are skipped.
                    RamlAttribute attribute = listItem.getAttribute(paramName);
                    if (attribute != null) {
                        listItem.removeAttribute(attribute.getName());
                        attribute.setName(newName);
                        listItem.addAttribute(attribute);
                    }
                }
            }
        }
    }
    
    /**
     * Adds an array holding a single value where no element of that name exists
     * add_array_param type context arrayName value
     */
    public void add_array_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeAdded;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String value = params.nextValue();
        checkArgs(context, name, value);
        needsToBeAdded = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeAdded.hasNext()) {
            RamlContainer container = needsToBeAdded.next();
            // The array is created only where no element of that name exists, so an existing array
            // keeps its values and this value is not appended to it.
            if (container.getElement(name) == null) {
                RamlStructParam structParam = new RamlStructParam();
                // Array values carry an empty attribute name and are identified by value alone.
                structParam.addValue(new RamlAttribute("", value));
                structParam.setName(name);
                container.addElement(structParam);
                structParam.setParent(container);
            }
        }
    }
    
    /**
     * Removes the first array value equal to value
     * del_array_param type context arrayName value
     */
    public void del_array_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeRemoved;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String value = params.nextValue();
        checkArgs(context, name, value);
        needsToBeRemoved = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeRemoved.hasNext()) {
            RamlContainer container = needsToBeRemoved.next();
            RamlElement structElement = container.getElement(name);
            if (structElement != null && structElement instanceof RamlStructParam) {
                RamlStructParam sParam = (RamlStructParam)structElement;
                Iterator<RamlAttribute> it = sParam.getEntries().iterator();
                while (DEBUG == 0 && it.hasNext()) {
                    RamlAttribute attribute = it.next();
                    // Only the first value equal to the given one is removed. Breaking out of the
                    // loop right away stops iteration over the list that was just changed.
                    if (attribute.getValue().equals(value)) {
                        sParam.removeValue(attribute);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Replaces array values equal to oldValue
     * mod_array_param type context arrayName oldValue newValue
     */
    public void mod_array_param(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeModified;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String oldValue = params.nextValue();
        String newValue = params.nextValue();
        checkArgs(context, name, oldValue, newValue);
        needsToBeModified = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeModified.hasNext()) {
            RamlContainer container = needsToBeModified.next();
            RamlElement structElement = container.getElement(name);
            if (structElement != null && structElement instanceof RamlStructParam) {
                Iterator<RamlAttribute> it = ((RamlStructParam)structElement).getEntries().iterator();
                while (DEBUG == 0 && it.hasNext()) {
                    RamlAttribute attribute = it.next();
                    // Unlike del_array_param, every value equal to oldValue is replaced, not only
                    // the first one.
                    if (attribute.getValue().equals(oldValue)) {
                        attribute.setValue(newValue);
                    }
                }
            }
        }
    }
    
    /**
     * Removes the array value at the given index
     * del_array_index type context arrayName index
     * 
     * @param params with type, context, arrayName and index
     */
    public void del_array_index(ConvertArgs params) {
        Iterator<RamlContainer> needsToBeModified;
        params.nextType(); //type not needed
        String context = params.nextValue();
        String name = params.nextValue();
        String index = params.nextValue();
        checkArgs(context, name, index);
        needsToBeModified = RamlPathUtils.getChildren(root, context).iterator();
        while (DEBUG == 0 && needsToBeModified.hasNext()) {
            RamlContainer container = needsToBeModified.next();
            RamlElement structElement = container.getElement(name);
            if (structElement != null && structElement instanceof RamlStructParam) {
                int i = 0;
                RamlStructParam sParam = (RamlStructParam)structElement;
                List<RamlAttribute> attributes = sParam.getEntries();
                Iterator<RamlAttribute> it = attributes.iterator();
                while (DEBUG == 0 && it.hasNext()) {
                    RamlAttribute attribute = it.next();
                    // The index is compared as text against the running position, so "2" removes
                    // the third value, while "02" or an empty index matches no position and
                    // nothing is removed.
                    if (index.equals(String.valueOf(i))) {
                        sParam.removeValue(attribute);
                    }
                    i++;
                }
            }
        }
    }

    // Creates a new list item holding copies of the source item's attributes
    protected RamlListItem copyParams(RamlListItem sourceItem) {
        // Builds a new item with new attributes copying each source name and value, so the copy
        // shares no attribute objects with the source.
        RamlListItem copy = new RamlListItem();
        List<RamlAttribute> attributes = sourceItem.getAttributes();
        for (RamlAttribute attribute : attributes) {
            copy.addAttribute(new RamlAttribute(attribute.getName(), attribute.getValue()));
        }
        return copy;
    }
}
