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

  public void copy_list_item(ConvertArgs args) {
    args.reset();
    String sourcePath = args.nextArg();
    String destPath = args.nextArg();
    String sourceList = args.nextArg();
    String itemWithDefaults = args.nextArg();
    String fieldToChange = args.nextArg();
    String defaultValue = args.nextArg();
    
    checkArgs(sourcePath, destPath, sourceList, itemWithDefaults, fieldToChange, defaultValue);
    
    List<RamlContainer> sourceConts = RamlPathUtils.getChildren(root, sourcePath);
    List<RamlContainer> destConts = RamlPathUtils.getChildren(root, destPath);
    
    if (sourceConts.size() != 1 || destConts.size() != 1) {
      return;
    }
    RamlContainer source = sourceConts.get(0);
    boolean gotIndex = true;
    String srcIndex = itemWithDefaults; 
    RamlElement sParam = source.getParam(sourceList);
    
    if (sParam == null || !(sParam instanceof RamlListParam) || Integer.parseInt(srcIndex) >= sParam.getSize()) {
      gotIndex = false;
    }

    if (gotIndex) {
      RamlListItem sItem = getItemAt(srcIndex, sParam);

      if (null == sItem) {
        return;
      }

      List<RamlListItem> destList = getOrCreateList(fieldToChange, destConts);

      // here we are using index as the paramid
      int id = Integer.valueOf(defaultValue);
      if (id >= destList.size()) {
        destList.add(sItem);
      } else {
        destList.set(id, sItem);
      }
    }
  }

  
  // move list param item
  public void move_list_param(ConvertArgs args) {
    args.reset();
    String fromListPattern = args.nextArg();
    String toListPattern = args.nextArg();
    String fromParam = args.nextArg();
    String fromAttr = args.nextArg();
    String attrId = args.nextArg();
    
    checkArgs(fromListPattern, toListPattern, fromParam, fromAttr, attrId);
    
    List<RamlContainer> llsf = RamlPathUtils.getChildren(root, fromListPattern);
    for (RamlContainer cs : llsf) {
    
        RamlContainer cd = RamlPathUtils.extractName(fromListPattern).equals(RamlPathUtils.extractName(toListPattern)) ? 
            cs : root.findContainer(RamlPathUtils.extractName(toListPattern), cs.getInstanceKey());
      
        if (cd != null && cs.getParam(fromParam) != null) {
          RamlListParam lsd = (RamlListParam)cd.getParam(fromParam);
          
          if (lsd == null) {
            lsd = new RamlListParam();
            lsd.setName(fromParam);
            lsd.setParent(cd);
            cd.addParam(lsd);
          }
          RamlListParam lsf = (RamlListParam)cs.getParam(fromParam);
          
          
          List<RamlListItem> list = lsf.getItems();
          RamlAttribute itemf = null, attr = null;
          RamlListItem itemd = null;
          
          for (RamlListItem sitem : list) {
            itemf = sitem.getAttribute(fromAttr);
            if (itemf != null) {
              attr = new RamlAttribute(attrId, itemf.getValue());
              itemd = new RamlListItem();
              itemd.addAttribute(attr);
              lsd.addItem(itemd);
              sitem.removeAttribute(itemf.getName());
            }
          }
        }

    }
  }
  
  // move list param item to param 
  public void move_list_param_to_param (ConvertArgs args) {
    boolean bugCompatibility = LTEDependenciesConverter.flag;
    
    args.reset();
    String fromListPattern = args.nextArg();
    String toListPattern = args.nextArg();
    String fromParam = args.nextArg();
    String fromIndex = args.nextArg();
    String fromAttrId = args.nextArg();
    String newParamId = args.nextArg();
    
    List<RamlContainer> llsf = RamlPathUtils.getChildren(root, fromListPattern);
    for (RamlContainer cs : llsf) {
      RamlContainer cd = RamlPathUtils.extractName(fromListPattern).equals(RamlPathUtils.extractName(toListPattern)) ? 
          cs : root.findContainer(RamlPathUtils.extractName(toListPattern), cs.getInstanceKey());
      
      if (cd == null) {
        handleMissing(args);
        continue;
      }
      
      RamlListParam lsf = (RamlListParam)cs.getParam(fromParam);

      if (lsf == null || !(Integer.parseInt(fromIndex) < lsf.getItems().size())) {
        continue;
      }

      List<RamlListItem> list = lsf.getItems();
      
      RamlListItem covid = list.get(Integer.parseInt(fromIndex));
      RamlAttribute param = covid.getAttribute(fromAttrId);
      if (param == null) continue;
      String value = param.getValue();
      RamlAttribute newp = new RamlAttribute(newParamId, value);
      cd.addAttribute(newp);
      covid.removeAttribute(param.getName());
      if (covid.getAttributes().size() == 0) {
        lsf.removeItem(covid);
      }
    }
  }

  // move param to list param 
  public void move_param_to_list_param (ConvertArgs args) {
    
    boolean bugCompatibility = LTEDependenciesConverter.flag;
    
    args.reset();
    String fromListPattern = args.nextArg();
    String toListPattern = args.nextArg();
    String fromAttr = args.nextArg();
    String toListParamId = args.nextArg();
    String toIndex = args.nextArg();
    String toAttrId = args.nextArg();
    
    List<RamlContainer> llsf = RamlPathUtils.getChildren(root, fromListPattern);
    if (llsf.size() == 0) {
      handleMissing(args);
      return;
    }

    for (RamlContainer cs : llsf) {
      
      RamlAttribute ip = cs.getAttribute(fromAttr);
      
      RamlContainer cd = RamlPathUtils.extractName(fromListPattern).equals(RamlPathUtils.extractName(toListPattern)) ? 
          cs : root.findContainer(RamlPathUtils.extractName(toListPattern), cs.getInstanceKey());
      
      if (cd == null) {
        handleMissing(args);
        continue;
      }
      
      RamlListParam ld = (RamlListParam)cd.getParam(toListParamId);
      
      if (ip != null && ld != null && ("*".equals(toIndex) || ld.getSize() > Integer.parseInt(toIndex))) {
        String pi = ip.getValue();
        cs.removeAttribute(ip.getName());
        if (!"*".equals(toIndex)) {
          RamlAttribute newp = new RamlAttribute(toAttrId, pi);
          if ((ld != null) && (ld.getSize() > Integer.parseInt(toIndex))) {
            RamlListItem li = ld.getValues().get(Integer.parseInt(toIndex));
            li.addAttribute(newp);
            newp.setParent(cd);
          }
        } else {
    
          for (RamlListItem li : ld.getValues()) {
            RamlAttribute newp = new RamlAttribute(toAttrId, pi);
            li.addAttribute(newp);
            newp.setParent(cd);
          }
        }
      }
    }
  }

  // copy param to array params relative 
  public void copy_param_to_array_param_relative(ConvertArgs args) {
    boolean bugCompatibility = LTEDependenciesConverter.flag;
    
    args.reset();
    String fromListPattern = args.nextArg();
    String fromAttr = args.nextArg();
    String toListPattern = args.nextArg();
    String paramToListParam = args.nextArg();
    String fromParentPattern = fromListPattern;
    String p = fromParentPattern;
    
    
    List<RamlContainer> paths1 = RamlPathUtils.findMatchingNodes(root, p);
    List<RamlContainer> paths2 = RamlPathUtils.getChildren(root, toListPattern);
    
    for (RamlContainer n1 : paths1) {
      RamlAttribute ip = n1.getAttribute(fromAttr);
  
      if (ip == null) {
        continue;
      }
  
      for (RamlContainer n2 : paths2) {
        if (RamlPathUtils.isRelated(toListPattern, n1.getDistName(), n2.getDistName())) {
          
          String pi = ip.getValue();
          RamlStructParam param = (RamlStructParam) n2.getParam(paramToListParam);
          
          if (param != null) {
            List<RamlAttribute> pitems = param.getValues();
            boolean found = true;
            for (RamlAttribute item : pitems) {
              if (item.getValue().equals(pi)) {
                found = false;
              }
            }
            if (!found) {
              continue;
            }
            
            param.addValue(new RamlAttribute("", pi));
            if (!bugCompatibility) continue;
          }
          param = new RamlStructParam();
          param.addValue(new RamlAttribute("", pi));
          param.setName(paramToListParam);
          n2.addParam(param);
          param.setParent(n2);
        }
      }
    }
    
  }

  private RamlListItem getItemAt(String srcIndex, RamlElement<?> rlParam) {
    
    int pid = Integer.parseInt(srcIndex);
    
    RamlListParam lp = (RamlListParam)rlParam;
    if (lp != null && pid < lp.getItems().size() ) {
      return copyParams(lp.getItems().get(pid));
    } else {
      return null;
    }
  }

  private List<RamlListItem> getOrCreateList(String rlField, List<RamlContainer> dests) {
    // assume at least one destination
    RamlContainer d = dests.get(0);
    
    RamlListParam list = (RamlListParam)d.getParam(rlField);
    if (list == null) {
      list = new RamlListParam();
      list.setParent(d);
      list.setName(rlField);
      d.addParam(list);
    }
    return list.getMutableItems();
  }

}
