/*
 * Moves or copies list items, attributes and struct values between containers selected by path
 * patterns. Each public method resets args and then reads positional arguments in a fixed order.
 * Most methods choose a target in one of two ways: it is the source itself when both patterns end
 * in the same name (per extractName), or else it is found with findContainer by the target name
 * and the source's instance key. The private helpers getItemAt and getOrCreateList serve
 * copy_list_item.
 */
package com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte;

import com.nokia.em.bts.coreasset.application.raml.convertSCFD.StructureConverter;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.ConvertArgs;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.RamlPathUtils;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;
import com.nokia.em.poseidon.frameworks.raml.RamlStructParam;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;

import java.util.List;

public class LTEStructureConverter extends StructureConverter {

  public LTEStructureConverter(RamlContainer root) {
    super(root);
  }

  /**
   * Arguments in order are the source path, the destination path, the source list name, the source
   * index, the destination list name and the destination index.
   */
  public void copy_list_item(ConvertArgs args) {
    args.reset();
    String sourcePath = args.nextArg();
    String destPath = args.nextArg();
    String sourceList = args.nextArg();
    String srcIndex = args.nextArg();
    String destListName = args.nextArg();
    String destIndex = args.nextArg();
    
    checkArgs(sourcePath, destPath, sourceList, srcIndex, destListName, destIndex);
    
    List<RamlContainer> sourceConts = RamlPathUtils.getChildren(root, sourcePath);
    List<RamlContainer> destConts = RamlPathUtils.getChildren(root, destPath);
    
    // Nothing happens unless each path resolves to exactly one container.
    if (sourceConts.size() != 1 || destConts.size() != 1) {
      return;
    }
    RamlContainer source = sourceConts.get(0);
    boolean gotIndex = true;
    RamlElement sParam = source.getParam(sourceList);
    
    // The source index is parsed with Integer.parseInt, so a non-numeric value throws. A missing
    // parameter, a non-list parameter or an index at or past the size ends the call quietly.
    if (sParam == null || !(sParam instanceof RamlListParam) || Integer.parseInt(srcIndex) >= sParam.getSize()) {
      gotIndex = false;
    }

    if (gotIndex) {
      // This gets whatever copyParams returns for the item at the source index. It does not get
      // that item itself.
      RamlListItem sItem = getItemAt(srcIndex, sParam);

      if (null == sItem) {
        return;
      }

      List<RamlListItem> destList = getOrCreateList(destListName, destConts);

      // here we are using index as the paramid
      int id = Integer.valueOf(destIndex);
      // An index at or past the end appends. For example, with a two-item destination list and
      // destIndex 5, the item lands at position 2. A smaller index replaces the item already
      // there.
      if (id >= destList.size()) {
        destList.add(sItem);
      } else {
        destList.set(id, sItem);
      }
    }
  }

  
  // move list param item
  public void move_list_param(ConvertArgs args) {
    // Arguments in order are the source pattern, the target pattern, the list parameter name, the
    // attribute to take from each item and the id for the new attribute.
    args.reset();
    String fromListPattern = args.nextArg();
    String toListPattern = args.nextArg();
    String fromParam = args.nextArg();
    String fromAttr = args.nextArg();
    String attrId = args.nextArg();
    
    checkArgs(fromListPattern, toListPattern, fromParam, fromAttr, attrId);
    
    List<RamlContainer> sourceContainers = RamlPathUtils.getChildren(root, fromListPattern);
    for (RamlContainer source : sourceContainers) {
    
        RamlContainer target = RamlPathUtils.extractName(fromListPattern).equals(RamlPathUtils.extractName(toListPattern)) ? 
            source : root.findContainer(RamlPathUtils.extractName(toListPattern), source.getInstanceKey());
      
        if (target != null && source.getParam(fromParam) != null) {
          RamlListParam targetList = (RamlListParam)target.getParam(fromParam);
          
          // A target without the list parameter gets an empty one of the same name, so the moved
          // values always have somewhere to go.
          if (targetList == null) {
            targetList = new RamlListParam();
            targetList.setName(fromParam);
            targetList.setParent(target);
            target.addParam(targetList);
          }
          RamlListParam sourceList = (RamlListParam)source.getParam(fromParam);
          
          
          List<RamlListItem> list = sourceList.getItems();
          RamlAttribute sourceAttr = null, attr = null;
          RamlListItem newItem = null;
          
          // Each source item that has the attribute yields a new one-attribute item holding the
          // same value under attrId, which is appended to the target list. The attribute is then
          // removed from the source item, and emptied source items are kept.
          for (RamlListItem sourceItem : list) {
            sourceAttr = sourceItem.getAttribute(fromAttr);
            if (sourceAttr != null) {
              attr = new RamlAttribute(attrId, sourceAttr.getValue());
              newItem = new RamlListItem();
              newItem.addAttribute(attr);
              targetList.addItem(newItem);
              sourceItem.removeAttribute(sourceAttr.getName());
            }
          }
        }

    }
  }
  
  // move list param item to param 
  public void move_list_param_to_param (ConvertArgs args) {
    boolean bugCompatibility = LTEDependenciesConverter.flag;
    
    // Arguments in order are the source pattern, the target pattern, the list parameter, the item
    // index, the attribute id and the new attribute id.
    args.reset();
    String fromListPattern = args.nextArg();
    String toListPattern = args.nextArg();
    String fromParam = args.nextArg();
    String fromIndex = args.nextArg();
    String fromAttrId = args.nextArg();
    String newParamId = args.nextArg();
    
    List<RamlContainer> sourceContainers = RamlPathUtils.getChildren(root, fromListPattern);
    for (RamlContainer source : sourceContainers) {
      RamlContainer target = RamlPathUtils.extractName(fromListPattern).equals(RamlPathUtils.extractName(toListPattern)) ? 
          source : root.findContainer(RamlPathUtils.extractName(toListPattern), source.getInstanceKey());
      
      // A missing target is reported through handleMissing for that source only, and the loop
      // continues with the next source.
      if (target == null) {
        handleMissing(args);
        continue;
      }
      
      RamlListParam sourceList = (RamlListParam)source.getParam(fromParam);

      // Sources without the list, or whose list is too short for the index, are skipped.
      if (sourceList == null || !(Integer.parseInt(fromIndex) < sourceList.getItems().size())) {
        continue;
      }

      List<RamlListItem> list = sourceList.getItems();
      
      RamlListItem item = list.get(Integer.parseInt(fromIndex));
      RamlAttribute param = item.getAttribute(fromAttrId);
      if (param == null) continue;
      String value = param.getValue();
      RamlAttribute newParam = new RamlAttribute(newParamId, value);
      // The value becomes a plain attribute on the target. When the item is left with no
      // attributes it is dropped from the list, so moving the only attribute of item 0 shrinks the
      // list by one.
      target.addAttribute(newParam);
      item.removeAttribute(param.getName());
      if (item.getAttributes().size() == 0) {
        sourceList.removeItem(item);
      }
    }
  }

  // move param to list param 
  public void move_param_to_list_param (ConvertArgs args) {
    
    boolean bugCompatibility = LTEDependenciesConverter.flag;
    
    // Arguments in order are the source pattern, the target pattern, the source attribute, the
    // target list parameter, the item index or "*", and the target attribute id.
    args.reset();
    String fromListPattern = args.nextArg();
    String toListPattern = args.nextArg();
    String fromAttr = args.nextArg();
    String toListParamId = args.nextArg();
    String toIndex = args.nextArg();
    String toAttrId = args.nextArg();
    
    List<RamlContainer> sourceContainers = RamlPathUtils.getChildren(root, fromListPattern);
    // With no source containers at all, handleMissing is called once and nothing else happens.
    if (sourceContainers.size() == 0) {
      handleMissing(args);
      return;
    }

    for (RamlContainer source : sourceContainers) {
      
      RamlAttribute fromAttribute = source.getAttribute(fromAttr);
      
      RamlContainer target = RamlPathUtils.extractName(fromListPattern).equals(RamlPathUtils.extractName(toListPattern)) ? 
          source : root.findContainer(RamlPathUtils.extractName(toListPattern), source.getInstanceKey());
      
      if (target == null) {
        handleMissing(args);
        continue;
      }
      
      RamlListParam toList = (RamlListParam)target.getParam(toListParamId);
      
      // The move happens only if the attribute exists, the target list exists, and the index is
      // "*" or below the list size. The source attribute is removed before the value is written.
      if (fromAttribute != null && toList != null && ("*".equals(toIndex) || toList.getSize() > Integer.parseInt(toIndex))) {
        String value = fromAttribute.getValue();
        source.removeAttribute(fromAttribute.getName());
        if (!"*".equals(toIndex)) {
          RamlAttribute newParam = new RamlAttribute(toAttrId, value);
          if ((toList != null) && (toList.getSize() > Integer.parseInt(toIndex))) {
            RamlListItem item = toList.getValues().get(Integer.parseInt(toIndex));
            item.addAttribute(newParam);
            newParam.setParent(target);
          }
        } else {
    
          // With "*", every item gets its own new attribute holding the value, so a three-item
          // list gains three attributes. The parent of each is set to the target container, not to
          // the item.
          for (RamlListItem item : toList.getValues()) {
            RamlAttribute newParam = new RamlAttribute(toAttrId, value);
            item.addAttribute(newParam);
            newParam.setParent(target);
          }
        }
      }
    }
  }

  // copy param to array params relative 
  public void copy_param_to_array_param_relative(ConvertArgs args) {
    boolean bugCompatibility = LTEDependenciesConverter.flag;
    
    // Arguments in order are the source pattern, the source attribute, the target path and the
    // struct parameter name. Pairs are formed as in copy_param_relative.
    args.reset();
    String fromListPattern = args.nextArg();
    String fromAttr = args.nextArg();
    String toListPattern = args.nextArg();
    String paramToListParam = args.nextArg();
    
    
    List<RamlContainer> sources = RamlPathUtils.findMatchingNodes(root, fromListPattern);
    List<RamlContainer> targets = RamlPathUtils.getChildren(root, toListPattern);
    
    for (RamlContainer source : sources) {
      RamlAttribute fromAttribute = source.getAttribute(fromAttr);
  
      if (fromAttribute == null) {
        continue;
      }
  
      for (RamlContainer target : targets) {
        if (RamlPathUtils.isRelated(toListPattern, source.getDistName(), target.getDistName())) {
          
          String value = fromAttribute.getValue();
          RamlStructParam param = (RamlStructParam) target.getParam(paramToListParam);
          
          if (param != null) {
            List<RamlAttribute> values = param.getValues();
            // found stays true only if no existing value equals the new one. For example, a struct
            // already holding "5" is left unchanged when the value is "5".
            boolean found = true;
            for (RamlAttribute item : values) {
              if (item.getValue().equals(value)) {
                found = false;
              }
            }
            if (!found) {
              continue;
            }
            
            param.addValue(new RamlAttribute("", value));
            // When LTEDependenciesConverter.flag is false the append ends the work for this
            // target. When it is true, execution goes on and also adds a new struct param of the
            // same name holding the value, exactly as for a target that had none.
            if (!bugCompatibility) continue;
          }
          param = new RamlStructParam();
          param.addValue(new RamlAttribute("", value));
          param.setName(paramToListParam);
          target.addParam(param);
          param.setParent(target);
        }
      }
    }
    
  }

  /**
   * Returns a copy made by copyParams of the item at the parsed index. It returns null when the
   * parameter is null or the index is past the item count.
   */
  private RamlListItem getItemAt(String srcIndex, RamlElement<?> rlParam) {
    
    int index = Integer.parseInt(srcIndex);
    
    RamlListParam listParam = (RamlListParam)rlParam;
    if (listParam != null && index < listParam.getItems().size() ) {
      return copyParams(listParam.getItems().get(index));
    } else {
      return null;
    }
  }

  /**
   * Works on the first destination only. It creates the named list parameter when the destination
   * lacks one, and returns that parameter's mutable item list for copy_list_item to add to or
   * replace in.
   */
  private List<RamlListItem> getOrCreateList(String rlField, List<RamlContainer> dests) {
    // assume at least one destination
    RamlContainer dest = dests.get(0);
    
    RamlListParam list = (RamlListParam)dest.getParam(rlField);
    if (list == null) {
      list = new RamlListParam();
      list.setParent(dest);
      list.setName(rlField);
      dest.addParam(list);
    }
    return list.getMutableItems();
  }

}
