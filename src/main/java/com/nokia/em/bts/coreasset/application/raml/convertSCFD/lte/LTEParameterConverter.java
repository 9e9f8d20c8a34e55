/*
 * Adds parameter operations to the base converter. One of them is copy_param_value, which simply
 * forwards to copy_param. The other is a relative copy that pairs each source container matching
 * one pattern with the target containers under another path that are related to it.
 */
package com.nokia.em.bts.coreasset.application.raml.convertSCFD.lte;

import com.nokia.em.bts.coreasset.application.raml.convertSCFD.ParameterConverter;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.ConvertArgs;
import com.nokia.em.bts.coreasset.application.raml.convertSCFD.RamlPathUtils;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

import java.util.List;

public class LTEParameterConverter extends ParameterConverter {

  public LTEParameterConverter(RamlContainer root) {
    super(root);
  }

  // same as copy_param
  public void copy_param_value(ConvertArgs args) {
    copy_param(args);
  }
  
  /**
   * Arguments in order are the source pattern, the target list path, the source parameter and the
   * target parameter. The target parameter is read but is not part of the null test.
   */
  public void copy_param_relative(ConvertArgs args) {
    args.reset();
    String listPattern = args.nextArg();
    String toListPattern = args.nextArg();
    String fromParam = args.nextArg();
    String toParam = args.nextArg();
    
    
    // When any of the first three arguments is missing, the whole call goes to copy_param_default
    // with the same args object.
    if (listPattern == null || toListPattern == null || fromParam == null) {
      copy_param_default(args);
    } else {
      // Sources come from pattern matching, while targets are the children of the target path.
      // Every source is tested against every target with isRelated on their dist names, so one
      // source can copy into several targets.
      List<RamlContainer> sources = RamlPathUtils.findMatchingNodes(root, listPattern);
      List<RamlContainer> targets = RamlPathUtils.getChildren(root, toListPattern);
  
      for (RamlContainer source : sources) {
        String sourceName = source.getDistName();
        for (RamlContainer target : targets) {
          String targetName = target.getDistName();
          if (RamlPathUtils.isRelated(toListPattern, sourceName, targetName)) {
            copyValue(fromParam, toParam, source, target);
          }
        }
      }
    }
  }

}
