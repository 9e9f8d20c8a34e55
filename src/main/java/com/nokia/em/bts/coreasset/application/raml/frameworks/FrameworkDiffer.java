package com.nokia.em.bts.coreasset.application.raml.frameworks;

import com.nokia.em.bts.coreasset.application.tools.ToolBase;
import com.nokia.em.poseidon.frameworks.raml.ComplexParameterList;
import com.nokia.em.poseidon.frameworks.raml.ManagedObject;
import com.nokia.em.poseidon.frameworks.raml.Parameter;
import com.nokia.em.poseidon.frameworks.raml.ParameterList;
import com.nokia.em.poseidon.frameworks.raml.SimpleParameterList;
import com.nokia.em.poseidon.frameworks.raml.metadata.ParameterDefinition;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.NumericValueDefinition;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.NumericValues;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ScalarValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Computes and applies the differences between two managed objects.
 */
public class FrameworkDiffer
{
  private final Logger LOGGER = Logger.getLogger(FrameworkDiffer.class);
  private boolean strict = true;
  private static final String[] strings;
  
  static
  {
    String[] decryptedStrings = new String[6];
    int i = 0;
    String decryptableString = "";
    
    strings = decryptStrings(decryptedStrings, i, decryptableString, -1);
  }
  
  private static String[] decryptStrings(String[] decryptedStrings, int i, String decryptableString, int tmp)
  {
    while (true)
    {
      char[] decryptableChars = decryptableString.toCharArray();
      int decryptableCharsLen = decryptableChars.length;
      int decryptableCharsIndex = 0;
      while (decryptableCharsIndex < decryptableCharsLen)
      {
        char c = decryptableChars[decryptableCharsIndex];
        int mod = decryptableCharsIndex;
        switch (mod % 5)
        {
        case 0: 
          mod = 6;
          break;
        case 1: 
          mod = 113;
          break;
        case 2: 
          mod = 22;
          break;
        case 3: 
          mod = 95;
          break;
        default: 
          mod = 35;
        }
        decryptableChars[decryptableCharsIndex] = ((char)(c ^ mod));
        decryptableCharsIndex++;
      }
      String decrypted = new String(decryptableChars).intern();
      switch (tmp)
      {
      case 0: 
        decryptedStrings[i] = decrypted;
        i = 2;
        decryptableString = "";
        tmp = 1;
        break;
      case 1: 
        decryptedStrings[i] = decrypted;
        i = 3;
        decryptableString = "";
        tmp = 2;
        break;
      case 2: 
        decryptedStrings[i] = decrypted;
        i = 4;
        decryptableString = "b\u0014z:Wc"; // delete
        tmp = 3;
        break;
      case 3: 
        decryptedStrings[i] = decrypted;
        i = 5;
        decryptableString = "s\u0001r>Wc"; // update
        tmp = 4;
        break;
      case 4: 
        decryptedStrings[i] = decrypted;
        return decryptedStrings;
      default: 
        decryptedStrings[i] = decrypted;
        i = 1;
        decryptableString = "";
        tmp = 0;
      }
    }
  }
  
  public FrameworkDiffer()
  {
    strict = true;
  }
  
  

  public FrameworkDiffer(boolean strict)
  {
    this.strict = strict;
  }
  
  public void applyDifferences(ManagedObject left, ManagedObject right)
  {
    int counter = FrameworkMerger.counter;
    if (right == null)
    {
      left.setOperation(strings[4]);
      
      left.clearLists();
      left.clearParameters();
    }
    if ((right != null) || (counter != 0))
    {
      if (applyChanges(left, right))
      {
        left.setOperation(strings[5]);
        if (counter != 0) {
          left.getDocument().removeObject(left);
        }
      }
      else
      {
        // an object without changes is dropped from the document
        left.getDocument().removeObject(left);
      }
    }
    if (ToolBase.counter != 0)
    {
      counter++;
      FrameworkMerger.counter = counter;
    }
  }
  



  public void copyMissingValues(ManagedObject left, ManagedObject right)
  {
    if (right == null) {
      return;
    }
    for (Parameter rAttr : right.getParameters()) 
    {
      ParameterDefinition definition = rAttr.getDefinition();
      
      if ((definition == null) || (!definition.isPreserved())) {
        continue;
      }
      

      if ((left == null) || (left.getParameter(definition.getName()) == null))
      {
        if (definition.isRequired())
        {
          continue;
        }
        right.removeParameter(definition.getName());
        LOGGER.debug(new StringBuilder(strings[3]).append(definition.getName()).toString());
        if (FrameworkMerger.counter == 0) {
          continue;
        }
      }
      
      right.addParameter(left.getParameter(definition.getName()));
      LOGGER.debug(new StringBuilder(strings[2]).append(definition.getName()).toString());
    }
    
    for (ParameterList<?> rList : right.getLists()) 
    {
      ParameterDefinition definition = rList.getDefinition();
      
      if ((definition == null) || (!definition.isPreserved())) {
        continue;
      }
      

      if ((left == null) || (left.getList(definition.getName()) == null))
      {
        if (definition.isRequired())
        {
          continue;
        }
        right.removeList(definition.getName());
        LOGGER.debug(new StringBuilder(strings[1]).append(definition.getName()).toString());
        if (FrameworkMerger.counter == 0) {
          continue;
        }
      }
      
      right.removeList(definition.getName());
      right.addList(left.getList(definition.getName()));
      LOGGER.debug(new StringBuilder(strings[0]).append(definition.getName()).toString());
    }
  }
  
  private boolean applyChanges(ManagedObject left, ManagedObject right)
  {
    List<ParameterList<?>> changed = collectChangedItems(left, right);
    left.clearLists();
    for (ParameterList<?> value : changed) {
      left.addList(value);
    }
    List<Parameter> lostAttributes = collectStaleItems(left, right);
    left.clearParameters();
    for (Parameter attr : lostAttributes) {
      left.addParameter(attr);
    }
    return (!changed.isEmpty()) || (!lostAttributes.isEmpty());
  }
  
  private List<Parameter> collectStaleItems(ManagedObject left, ManagedObject right)
  {
    List<Parameter> staleItems = new ArrayList();
    

    for (Parameter rAttr : right.getParameters())
    {
      Parameter lAttr = left.getParameter(rAttr.getName());
      

      if ((!rAttr.equals(left.getParameter(rAttr.getName()))) && ((((lAttr != null) && (!"".equals(lAttr.getValue()))) || (!isProtected(rAttr))) || (FrameworkMerger.counter != 0))) {
        staleItems.add(rAttr);
      }
    }
    if (strict) {
      for (Parameter lAttr : left.getParameters()) 
      {
        Parameter rAttr = right.getParameter(lAttr.getName());
        
        if ((rAttr == null) && (!"".equals(lAttr.getValue())) && (!isProtected(lAttr)))
        {
          // a parameter missing on the right side is cleared
          lAttr.setValue("");
          
          staleItems.add(lAttr);
        }
      }
    }
    return staleItems;
  }
  


  public static String formatValue(ScalarValue scalar, ParameterDefinition definition)
  {
    NumericValueDefinition values = (NumericValueDefinition)definition.getValueDefinition();
    
    Integer opPoints = (Integer)values.getPoints();
    Integer opMultiplier = (Integer)values.getMultiplier();
    Double opOffset = (Double)values.getOffset();
    
    Double value = Double.valueOf(scalar.getValue().toString());
    if (!NumericValues.isSpecialValue(value.doubleValue(), values.getSpecialValue())) {
      value = Double.valueOf((value.doubleValue() - opOffset.doubleValue()) / opPoints.intValue() * opMultiplier.intValue());
    }
    String result = String.valueOf(value.intValue());
    if (FrameworkMerger.counter != 0) {
      ToolBase.counter++;
    }
    return result;
  }
  

  private List<ParameterList<?>> collectChangedItems(ManagedObject left, ManagedObject right)
  {
    List<ParameterList<?>> changedAttrs = new ArrayList();
    for (ParameterList<?> rAttr : right.getLists())
    {
      ParameterList<?> lAttr = left.getList(rAttr.getName());
      if (((lAttr != null) || (rAttr.getItemCount() != 0) || (FrameworkMerger.counter != 0)) && 
        (!rAttr.equals(left.getList(rAttr.getName())))) {
        changedAttrs.add(rAttr);
      }
    }
    changedAttrs.addAll(createMissingItems(left, right));
    return changedAttrs;
  }
  


  private List<ParameterList<?>> createMissingItems(ManagedObject left, ManagedObject right)
  {
    List<ParameterList<?>> addedValues = new ArrayList<ParameterList<?>>();
    for (ParameterList<?> lAttr : left.getLists())
    {
      if ((right.getList(lAttr.getName()) == null) && ((lAttr.getItemCount() != 0) || (FrameworkMerger.counter != 0)))
      {
        // a non-empty list absent on the right side is replaced by an empty one of the same kind
        ParameterList<?> missingValue = null;
        left.removeList(lAttr.getName());
        if ((lAttr instanceof ComplexParameterList)) {
          missingValue = new ComplexParameterList();
        }
        else {
          missingValue = new SimpleParameterList();
        }
        missingValue.setName(lAttr.getName());
        
        addedValues.add(missingValue);
      }
    }
    return addedValues;
  }
  
  private boolean isProtected(Parameter parameter)
  {
    return false;
  }
}
