package com.nokia.em.bts.coreasset.application.raml.frameworks;

import com.nokia.em.poseidon.frameworks.raml.ManagedObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Merges the content of one managed object tree into another one.
 */
public final class FrameworkMerger 
{
  private boolean strict = true;
  private static final FrameworkMerger instance;
  private static final String[] strings;
  public static int counter;

  
  static
  {
    String[] decryptedStrings = new String[8];
    int i = 0;
    String decryptableString = "";
    
    strings = decryptStrings(decryptedStrings, i, decryptableString, -1);
    instance = new FrameworkMerger();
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
          mod = 20;
          break;
        case 1: 
          mod = 30;
          break;
        case 2: 
          mod = 123;
          break;
        case 3: 
          mod = 54;
          break;
        default: 
          mod = 62;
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
        decryptableString = "gq\u000eD]q"; // source
        tmp = 3;
        break;
      case 3: 
        decryptedStrings[i] = decrypted;
        i = 5;
        decryptableString = "`g\u000bS"; // type
        tmp = 4;
        break;
      case 4: 
        decryptedStrings[i] = decrypted;
        i = 6;
        decryptableString = "";
        tmp = 5;
        break;
      case 5: 
        decryptedStrings[i] = decrypted;
        i = 7;
        decryptableString = "";
        tmp = 6;
        break;
      case 6: 
        decryptedStrings[i] = decrypted;
        return decryptedStrings;
      default: 
        decryptedStrings[i] = decrypted;
        i = 1;
        decryptableString = "rr\u001aQM"; // flags
        tmp = 0;
      }
    }
  }
  
  private FrameworkMerger() {}
  
  public static FrameworkMerger getInstance()
  {
    return instance;
  }
  
  public ManagedObject merge(ManagedObject left, ManagedObject right)
  {
    if (left == null)
    {
      Logger.getLogger(FrameworkMerger.class).error(strings[6]);
      return right;
    }
    

    left.getDocument().setHeader(right.getDocument().getHeader());
    boolean sameVersion = left.getVersion().equals(right.getVersion());
    boolean canContinueToCompare = (left.getId().equals(right.getId())) && (sameVersion);
    FrameworkDiffer fDiffer = new FrameworkDiffer(strict);
    fDiffer.applyDifferences(left, canContinueToCompare ? right : null);
    
    List<ManagedObject> leftChilds = new ArrayList(left.getChildren());
    for (ManagedObject leftChild : leftChilds)
    {
      ManagedObject rightChild = sameVersion ? findMatchingNode(right.getChildren(), leftChild) : null;
      fDiffer.copyMissingValues(leftChild, rightChild);
      fDiffer.applyDifferences(leftChild, rightChild);
    }
    
    for (ManagedObject rightChild : right.getChildren())
    {
      ManagedObject leftChild = sameVersion ? findMatchingNode(leftChilds, rightChild) : null;
      if (leftChild == null) {
        attachChild(left, rightChild);
      }
    }
    
    if (!canContinueToCompare)
    {
      left.getDocument().addObject(right);
      left.setVersion(right.getVersion());
    }
    
    left.getDocument().setProperty(strings[5], strings[2]);
    
    left.getDocument().setProperty(strings[1], String.valueOf(3221225472L));
    left.getDocument().setProperty(strings[4], strings[0]);
    logNode(left, strings[3]);
    
    return left;
  }
  
  private void logNode(ManagedObject node, String prefix)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    if (node == null)
    {
      sb.append(strings[7]);
      Logger.getLogger(FrameworkMerger.class).debug(sb.toString());
      return;
    }
    
    sb.append(node.getName());
    if (node.getDocument() != null) {
      for (ManagedObject object : node.getDocument().getObjects()) 
      {
        sb.append(object.getName());
      }
      if (counter != 0) {
        sb.append(strings[7]);
      }
    }
    Logger.getLogger(FrameworkMerger.class).debug(sb.toString());
  }
  
  private static void attachChild(ManagedObject parent, ManagedObject child)
  {
    parent.getDocument().addObject(child);
  }
  
  private static ManagedObject findMatchingNode(List<ManagedObject> nodes, ManagedObject search)
  {
    for (ManagedObject node : nodes)
    {
      if (node.getId().equals(search.getId())) {
        return node;
      }
    }
    return null;
  }
}
