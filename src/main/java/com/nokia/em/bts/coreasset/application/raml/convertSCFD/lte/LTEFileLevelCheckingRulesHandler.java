/*
 * Provides a file-level check that looks at every container under a list path and tells whether
 * one named parameter in them holds a given item id; it returns true only when no container has
 * it.
 */
package com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte;

import com.nokia.em.bts.coreasset.application.raml.convertSCFD.FileLevelCheckingRulesHandler;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.ConvertArgs;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.RamlPathUtils;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;
import com.nokia.em.poseidon.frameworks.raml.RamlStructParam;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;

import java.util.List;

public class LTEFileLevelCheckingRulesHandler extends FileLevelCheckingRulesHandler {

  public LTEFileLevelCheckingRulesHandler(RamlContainer root) {
    super(root);
  }

  /**
   * Reads three positional arguments: the list path, the parameter id and the item id. It returns
   * false at the first match, and true when no child container has the parameter or no path child
   * exists.
   */
  public Boolean check_list_param(ConvertArgs args) {
    List<String> params = args.getArgs();
    String listPath = params.get(0);
    String paramId = params.get(1);
    String itemId = params.get(2);

    for (RamlContainer cont : RamlPathUtils.getChildren(root, listPath)) {
      RamlElement param = cont.getParam(paramId);
      if (param != null) {
        // For a list parameter, a match is any list item that carries an attribute named by the
        // item id. Any other parameter is treated as a struct, where a match is an attribute whose
        // name equals the item id.
        if (param instanceof RamlListParam) {
          for (RamlListItem item : ((RamlListParam) param).getValues()) {
            if (item.getAttribute(itemId) != null) return false;
          }
        } else {
          for (RamlAttribute item : ((RamlStructParam) param).getValues()) {
            if (item.getName().equals(itemId)) return false;
          }
        }
      }
    }
    return true;
  }

}
