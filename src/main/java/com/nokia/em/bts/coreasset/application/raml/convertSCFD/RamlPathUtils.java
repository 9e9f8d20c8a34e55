package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;
import com.nokia.em.poseidon.frameworks.raml.RamlStructParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Name-based path and token utilities for RAML containers.
 *
 * <p>A RAML entity is addressed by a flat key made of hierarchical name
 * parts; a part may carry an occurrence suffix after its name.
 */
public final class RamlPathUtils {
  public static final String SEPARATOR = "";

  public static final String EMPTY_A = "";

  public static final String EMPTY_B;

  private static final String DELIMITER;
  private static final String[] STRINGS;
  private static final DecimalFormat NUMBER_FORMAT;

  private RamlPathUtils() {
  }

  /**
   * Returns the name of the last segment of a hierarchical key, without
   * its occurrence suffix. A single-segment {@code key} is handled as-is.
   *
   * @param key the hierarchical key.
   * @return the last segment without its occurrence suffix.
   */
  public static String extractName(String key) {
    // Find the last occurrence of the name separator.
    final int lastSeparatorIndex = key.lastIndexOf("/");
    final String lastSegment;
    if (lastSeparatorIndex == -1) {
      lastSegment = key;
    } else {
      lastSegment = key.substring(lastSeparatorIndex + 1);
    }
    final String name;
    int indexDelimIndex = lastSegment.indexOf("-");
    if (indexDelimIndex != -1) {
      name = lastSegment.substring(0, indexDelimIndex);
    } else {
      name = lastSegment;
    }
    return name;
  }

  /**
   * Returns the last segment of a hierarchical key without resolving the
   * occurrence index. For a key with no separator the key itself is
   * returned.
   *
   * @param key the hierarchical key containing separators.
   * @return the final key segment.
   */
  public static String lastSegment(String key) {
    // Find the last occurrence of the name separator.
    final int lastSeparatorIndex = key.lastIndexOf("/");
    final String lastSegment;
    if (lastSeparatorIndex != -1) {
      lastSegment = key.substring(lastSeparatorIndex + 1);
    } else {
      lastSegment = key;
    }
    return lastSegment;
  }

  /**
   * Searches the given node's direct children with the supplied base name
   * and returns the one whose full name matches {@code key}, or
   * {@code null} when none matches.
   *
   * @param node the starting container.
   * @param key the target key.
   * @param baseName the name used to select candidate children.
   * @return the matching direct child, or {@code null} if not found.
   */
  public static RamlContainer findChildByName(RamlContainer node, String key, String baseName) {
    // Look up direct children with the same base name.
    for (final RamlContainer child : node.getChildrenByName(baseName)) {
      if (child.getName().equals(key)) {
        return child;
      }
    }
    return null;
  }

  /**
   * Searches the given node's direct children by key, selecting candidates
   * by the name extracted from {@code key}.
   *
   * @param node the starting container.
   * @param key the target key.
   * @return the matching direct child, or {@code null} if not found.
   */
  public static RamlContainer findChildByKey(RamlContainer node, String key) {
    return findChildByName(node, key, extractName(key));
  }

  /**
   * Lists the names of the children selected by the last segment of
   * {@code key}.
   *
   * @param node the starting container.
   * @param key the key whose last segment selects the children.
   * @return list of direct children names.
   */
  public static List<String> collectChildNames(RamlContainer node, String key) {
    // Build a list of direct child keys.
    final List<String> names = new ArrayList<String>();
    for (final RamlContainer child : getChildren(node, key)) {
      names.add(child.getName());
    }
    return names;
  }

  /**
   * Suggests full names for {@code key} based on the names found under
   * {@code node}.
   *
   * <p>Each existing parent candidate is combined with the last segment of
   * {@code key}. When no parent candidate exists but the {@code node}'s
   * name starts with the parent name, the first valid name combined with
   * the last segment is returned instead.
   *
   * @param node the container whose children are searched.
   * @param key the template name containing the path and leaf name.
   * @return list of suggested full names (possibly empty).
   */
  public static List<String> suggestNames(RamlContainer node, String key) {
    // Build a list of suggested names.
    final List<String> suggestions = new ArrayList<String>();
    final List<String> validNames = findMatchingNames(node, key);
    final List<RamlContainer> matches = new ArrayList<RamlContainer>();
    for (final String name : validNames) {
      final RamlContainer parent = findChildByName(node, name, extractName(name));
      if (parent != null) {
        matches.add(parent);
      }
    }
    final String leafName = lastSegment(key);
    for (final RamlContainer parent : matches) {
      suggestions.add(parent.getName() + "/" + leafName);
    }
    final String parentName = extractName(getParentPath(key));
    if (matches.size() == 0 && node.getName().startsWith(parentName)) {
      suggestions.add(validNames.get(0) + "/" + leafName);
    }
    return suggestions;
  }

  /**
   * Removes names from {@code names} that do not match {@code key}.
   *
   * <p>Names are compared segment-by-segment. A name with a different
   * number of segments is removed. A key segment carrying an explicit
   * index requires an exact segment match, and every segment must share
   * the key segment's base name.
   *
   * @param key the reference key to match against.
   * @param names the candidate names to filter in place.
   */
  public static void removeNonMatching(String key, List<String> names) {
    if (names == null || names.isEmpty()) return;
    final String[] targetParts = key.split("");
    final List<String> toRemove = new ArrayList<String>();

    for (final String candidate : names) {
      final String[] candParts = candidate.split("");
      final String[] targetSegs = targetParts;
      boolean mismatch = false;
      if (targetParts.length != candParts.length) {
        mismatch = true;
      } else {
        for (int i = 0; i < targetSegs.length; i++) {
          final String tgtSeg = targetSegs[i];
          final String candSeg = candParts[i];
          final int delim = tgtSeg.indexOf("");
          if (delim != -1 && !"".equals(tgtSeg.substring(delim + 1))) {
            // Target has an index: exact segment required.
            if (!candSeg.equals(tgtSeg)) {
              mismatch = true;
            }
          }
          if (!sameBaseName(candSeg, tgtSeg)) {
            mismatch = true;
          }
        }
      }
      if (mismatch) {
        toRemove.add(candidate);
      }
    }
    names.removeAll(toRemove);
  }

  /**
   * Checks whether two segments share the same base name.
   */
  public static boolean sameBaseName(String candSeg, String tgtSeg) {
    String tgtName = tgtSeg;
    int d = tgtSeg.indexOf("");
    if (d != -1) {
      tgtName = tgtSeg.substring(0, d);
    }
    String candName = candSeg;
    d = candSeg.indexOf("");
    if (d != -1) {
      candName = candSeg.substring(0, d);
    }
    return candName.equals(tgtName);
  }

  /**
   * Collects the names of the children selected by the parent path of
   * {@code key}. When none exist but the node's name starts with the
   * parent name, the leading part of the node's name is returned instead.
   *
   * @param node the starting container.
   * @param key the template name including path and leaf name.
   * @return list of valid parent names.
   */
  public static List<String> findMatchingNames(RamlContainer node, String key) {
    final String parentPath = getParentPath(key);
    final String parentName = extractName(parentPath);
    final List<String> combinations = collectChildNames(node, parentPath);
    if (combinations.size() == 0 && node.getName().startsWith(parentName)) {
      // No child found but the node name matches: use its leading part.
      combinations.add(node.getName().substring(0, node.getName().indexOf("")));
    }
    return combinations;
  }

  /**
   * Returns the parent portion of a hierarchical key by removing the last
   * separator and everything after it. When no separator is present the
   * key is returned unchanged.
   *
   * @param key the hierarchical key to process.
   * @return the parent key or the unchanged key.
   */
  public static String getParentPath(String key) {
    // Find the last occurrence of the name separator.
    final int lastSeparatorIndex = key.lastIndexOf("/");
    final String parentKey;
    if (lastSeparatorIndex != -1) {
      // Keep everything before the last separator.
      parentKey = key.substring(0, lastSeparatorIndex);
    } else {
      parentKey = key;
    }
    return parentKey;
  }

  /**
   * Collects the direct children selected by the last segment of
   * {@code key}.
   *
   * <p>When the last segment carries a postfix after its name, children
   * are filtered by both the name and that postfix.
   *
   * @param node the starting container.
   * @param key the target key whose last segment selects the children.
   * @return list of matching children.
   */
  public static List<RamlContainer> getChildren(RamlContainer node, String key) {
    // Extract the last segment from the key path.
    List<RamlContainer> children = null;
    final String name = lastSegment(key);

    final int delimiterIndex = name.indexOf("-");
    if (delimiterIndex > -1) {
      // Split the name into name part and postfix.
      final String baseName = name.substring(0, delimiterIndex);
      final String postfix =
          name.replaceFirst(baseName + "-", "");
      if (!"".equals(postfix)
          && !postfix.contains("*")) {
        // Collect children matching the name and the postfix.
        children = node.getChildrenByNameAndIndex(baseName, postfix);
      } else {
        // Collect all children with the base name.
        children = node.getChildrenByName(baseName);
      }
    } else {
      // Collect all children with the full name.
      children = node.getChildrenByName(name);
    }
    // Return an empty list when no matching children are found.
    return children == null ? Collections.<RamlContainer>emptyList() : children;
  }

  /**
   * Checks whether the abbreviations of two keys overlap as a prefix.
   *
   * @param key1 first key.
   * @param key2 second key.
   * @return {@code true} when one abbreviation is a prefix of the other.
   */
  public static boolean sharePrefix(String key1, String key2) {
    // Abbreviate both keys and check for a shared prefix.
    final String abbreviation1 = abbreviate(key1);
    final String abbreviation2 = abbreviate(key2);
    // Two abbreviations match when either one is a prefix of the other.
    boolean matches = false;
    if (abbreviation1.startsWith(abbreviation2)
        || abbreviation2.startsWith(abbreviation1)) {
      matches = true;
    }
    return matches;
  }

  /**
   * Rebuilds a key from the base name of each of its segments.
   *
   * @param path the key to abbreviate.
   * @return the abbreviation string.
   */
  private static String abbreviate(String path) {
    // Split the path into segments.
    final StringBuilder result = new StringBuilder();
    final String[] segments = path.split("/");
    for (final String segment : segments) {
      // Take the base name of each segment.
      final String baseName = segment.split("-")[0];
      result.append(baseName).append("/");
    }
    final String abbreviation;
    if (result.length() > 0) {
      // Strip the trailing separator.
      abbreviation = result.toString().substring(0, result.length() - 1);
    } else {
      abbreviation = "";
    }
    return abbreviation;
  }

  /**
   * Finds the children with the name of {@code key} whose full names
   * match {@code key} as a pattern.
   *
   * @param node the starting container.
   * @param key the key pattern to match.
   * @return list of matching children.
   */
  public static List<RamlContainer> findMatchingNodes(RamlContainer node, String key) {
    // Collect all children with the semantic name from the key.
    final List<RamlContainer> matchingNodes = new ArrayList<RamlContainer>();
    final String semanticName = extractName(key);
    for (final RamlContainer child : node.getChildrenByName(semanticName)) {
      // Check if the child's name matches the key pattern.
      if (matchesPattern(child.getName(), key)) {
        matchingNodes.add(child);
      }
    }
    return matchingNodes;
  }

  /**
   * Matches {@code name} against {@code key} segment by segment. Each
   * name segment must have a base name and a postfix; base names must be
   * equal, and a non-empty postfix on the key side must equal the name's.
   *
   * @param name the candidate name.
   * @param key the pattern.
   * @return {@code true} when every segment matches.
   */
  protected static boolean matchesPattern(String name, String key) {
    // Split both the candidate name and the pattern into segments.
    final String[] candidateParts = name.split("/");
    final String[] patternParts = key.split("/");
    // Reject when segment counts differ.
    if (candidateParts.length != patternParts.length) {
      return false;
    }
    // Compare each hierarchical segment.
    for (int i = 0; i < candidateParts.length; i++) {
      // Split each segment into base name and postfix.
      final String[] candidateSegment = candidateParts[i].split("-");
      final String[] patternSegment = patternParts[i].split("-");
      // Reject candidate segments that do not have exactly two parts.
      if (candidateSegment.length != 2) {
        return false;
      }
      // Reject when the base names differ.
      if (!candidateSegment[0].equals(patternSegment[0])) {
        return false;
      }
      // When a pattern suffix is present, require an exact suffix match.
      if (patternSegment.length > 1 && !"*".equals(patternSegment[1])
              && !patternSegment[1].equals(candidateSegment[1])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Determines whether an element is a list parameter containing an item
   * whose attribute {@code key} has the given value.
   *
   * @param element the element to inspect, may be {@code null}.
   * @param key the attribute name to look up.
   * @param value the expected value.
   * @return {@code true} when a matching item exists.
   */
  protected static boolean hasAttributeValue(RamlElement<?> element, String key, String value) {
    // No element means no match.
    boolean matches = false;
    if (element != null) {
      // Only list parameters can contain items.
      if (element instanceof RamlListParam) {
        final RamlListParam list = (RamlListParam) element;
        // Check each item for a matching attribute.
        for (final RamlListItem item : list.getItems()) {
          final RamlAttribute attribute = item.getAttribute(key);
          if (attribute != null && attribute.getValue().equals(value)) {
            // Found a matching attribute.
            matches = true;
            break;
          }
        }
      }
    }
    return matches;
  }

  /**
   * Returns the element with the given name when it is a struct parameter.
   *
   * @param node the container to search.
   * @param key the element name.
   * @return the matching struct parameter, or {@code null} if not found.
   */
  public static RamlStructParam asSection(RamlContainer node, String key) {
    final RamlElement<?> element = node.getElement(key);
    if (element != null && element instanceof RamlStructParam) {
      return (RamlStructParam) element;
    }
    return null;
  }

  /**
   * Returns the first attribute of a struct parameter selected by the
   * given index.
   *
   * @param node the struct parameter to search.
   * @param key the index to select, or {@code null}/empty for all.
   * @return the first selected attribute, or {@code null} if none.
   */
  public static RamlAttribute firstAttribute(RamlStructParam node, String key) {
    // Find matching attributes and return the first one.
    final List<RamlAttribute> matching = selectByIndex(node.getAttributes(), key);
    if (matching.isEmpty()) {
      return null;
    }
    return matching.get(0);
  }

  /**
   * Returns the element with the given name when it is a list parameter.
   *
   * @param container the container to search.
   * @param key the element name.
   * @return the matching list parameter, or {@code null} if not found.
   */
  public static RamlListParam asGroup(RamlContainer container, String key) {
    final RamlElement<?> element = container.getElement(key);
    if (element != null && element instanceof RamlListParam) {
      return (RamlListParam) element;
    }
    return null;
  }

  /**
   * Finds the first item of the named list parameter selected by the
   * given index.
   *
   * @param container the container to search.
   * @param name the list parameter name.
   * @param index the index to select, or {@code null}/empty for all.
   * @return the first selected list item, or {@code null} if none.
   */
  public static RamlListItem findFirstItem(RamlContainer container, String name, String index) {
    // Find matching items and return the first one.
    final List<RamlListItem> items = findItems(container, name, index);
    if (items.isEmpty()) {
      return null;
    }
    return items.get(0);
  }

  /**
   * Returns the attributes of the named struct parameter selected by the
   * given index.
   *
   * @param container the container to search.
   * @param key the struct parameter name.
   * @param index the index to select, or {@code null}/empty for all.
   * @return selected attributes, or an empty list when not found.
   */
  public static List<RamlAttribute> findAttributes(RamlContainer container, String key, String index) {
    // Find the struct parameter and filter by index.
    final RamlStructParam node = asSection(container, key);
    if (node == null) {
      return Collections.<RamlAttribute>emptyList();
    }
    return selectByIndex(node.getAttributes(), index);
  }

  /**
   * Returns the items of the named list parameter selected by the given
   * index.
   *
   * @param container the container to search.
   * @param key the list parameter name.
   * @param index the index to select, or {@code null}/empty for all.
   * @return selected items, or an empty list when not found.
   */
  public static List<RamlListItem> findItems(RamlContainer container, String key, String index) {
    // Find the list parameter and filter by index.
    final RamlListParam group = asGroup(container, key);
    if (group == null) {
      return Collections.<RamlListItem>emptyList();
    }
    // Filter by occurrence index when provided.
    return selectByIndex(group.getItems(), index);
  }

  /**
   * Returns items from the list selected by the given index.
   *
   * <p>When {@code index} is a numeric string, the item at that
   * 0-based position (if available) is returned; when {@code index}
   * is {@code null} or empty, all items are returned.
   *
   * @param items the candidate list.
   * @param index the index to select, or {@code null/empty} for all.
   * @return selected items, possibly empty.
   */
  public static <T> List<T> selectByIndex(List<T> items, String index) {
    // Return all items when no index is requested.
    if (index == null || "".equals(index)) {
      return items;
    }
    // Filter to a single item when the index is within range.
    final List<T> filtered = new ArrayList<T>();
    final int requestedIndex = Integer.parseInt(index);
    if (requestedIndex > -1 && requestedIndex < items.size()) {
      filtered.add(items.get(requestedIndex));
    }
    return filtered;
  }

  /**
   * Resolves a name that does not collide with any existing sibling.
   *
   * @param parent the parent container under review.
   * @param semanticName the key selecting the sibling candidates.
   * @param groupKey the key to build a unique name from.
   * @return a key that does not collide with existing siblings.
   */
  public static String resolveUniqueName(RamlContainer parent, String semanticName, String groupKey) {
    return makeUniqueName(parent, semanticName, groupKey, "1");
  }

  /**
   * Returns a unique leaf name that does not collide with any existing
   * sibling under the given parent.
   *
   * @param parent the parent node that holds the siblings.
   * @param parentSemanticName the key selecting the sibling candidates.
   * @param leafName the leaf name to build a unique name from.
   * @return the candidate name.
   */
  public static String resolveName(RamlContainer parent, String parentSemanticName, String leafName) {
    return makeUniqueName(parent, parentSemanticName, leafName, "");
  }

  /**
   * Produces a name for {@code leafName} that does not collide with its
   * siblings. A template name that is still free is returned as-is;
   * otherwise the suffix is appended and the trailing number is
   * incremented until the name is free.
   *
   * @param node the target node that owns the siblings.
   * @param parentSemanticName the key selecting the sibling candidates.
   * @param leafName the full leaf name.
   * @param suffix the suffix appended to the name.
   * @return the candidate full name.
   */
  public static String makeUniqueName(RamlContainer node, String parentSemanticName,
                                      String leafName, String suffix) {
    final String parentPath = getParentPath(leafName);
    // Collect existing sibling names of the target leaf.
    final Set<String> existingSiblings =
        collectSiblingNames(node, parentPath, parentSemanticName);
    if (isTemplateName(leafName) && !existingSiblings.contains(leafName)) {
      return leafName;
    }

    String candidate = leafName;
    candidate = withSuffix(candidate, suffix);
    while (existingSiblings.contains(candidate)) {
      candidate = incrementSuffix(candidate);
    }
    return candidate;
  }

  /**
   * Collects the names of the children selected by
   * {@code parentSemanticName} whose parent path equals
   * {@code parentPath}.
   *
   * @param node the target node to search.
   * @param parentPath the hierarchical parent path.
   * @param parentSemanticName the key selecting the candidates.
   * @return the set of existing sibling full names.
   */
  public static Set<String> collectSiblingNames(RamlContainer node, String parentPath,
                                                String parentSemanticName) {
    final Set<String> siblingNames = new HashSet<String>();
    for (final RamlContainer candidate : getChildren(node, parentSemanticName)) {
      if (parentPath.equals(getParentPath(candidate.getName()))) {
        siblingNames.add(candidate.getName());
      }
    }
    return siblingNames;
  }

  /**
   * Returns whether the key matches the template-name pattern.
   *
   * @param key the key to inspect.
   * @return {@code true} when the pattern is found in the key.
   */
  public static boolean isTemplateName(String key) {
    if (Pattern.compile(STRINGS[32]).matcher(key).find()) {
      return true;
    }
    return false;
  }

  /**
   * Increments the trailing number of a key.
   *
   * <p>When no number is found, the key is returned unchanged.
   *
   * @param key the key to increment.
   * @return the incremented key.
   */
  public static String incrementSuffix(String key) {
    // Find the numeric suffix.
    final Pattern pattern = Pattern.compile(STRINGS[22]);
    final Matcher matcher = pattern.matcher(key);
    if (matcher.find()) {
      // Increment and rebuild.
      final String prefix = matcher.group(1);
      final int number = Integer.valueOf(matcher.group(2));
      return prefix + (number + 1);
    }
    return key;
  }

  /**
   * Returns the given key with a suffix appended to the name of its last
   * segment, keeping the parent path.
   *
   * @param key the hierarchical key to modify.
   * @param suffix the suffix to append.
   * @return the transformed hierarchical key.
   */
  public static String withSuffix(String key, String suffix) {
    // Extract the simple name and append the suffix.
    final String simpleName = extractName(key);
    final String newSimpleName = simpleName + "-" + suffix;
    // Rebuild the key with the parent path.
    final String parentPath = getParentPath(key);
    return parentPath.equals(key) ? newSimpleName : parentPath + "/" + newSimpleName;
  }

  /**
   * Rebuilds the name of a container with a new semantic part, keeping
   * the part of the container's name in front of the original one.
   *
   * @param node the element whose name provides the parent path.
   * @param originalKey the original key whose name part is located in the node's name.
   * @param encodedSemantic the replacement semantic part.
   * @return the rebuilt key.
   */
  public static String buildPathWith(RamlContainer node, String originalKey,
                                      String encodedSemantic) {
    // Extract the parent path from the node's key.
    final String nodeKey = node.getName();
    final int semanticIndex = nodeKey.lastIndexOf(originalKey.substring(0, originalKey.indexOf("-")));
    final String parentPath = semanticIndex > 0 ? nodeKey.substring(0, semanticIndex) : "";
    // Build the final key.
    return parentPath + encodedSemantic + "-" + node.getIdentifier();
  }

  /**
   * Returns whether {@code key} contains a delimiter.
   *
   * @param key the key to inspect.
   * @return {@code true} when the key contains the delimiter.
   */
  public static boolean hasDelimiter(String key) {
    return key.lastIndexOf("") != -1;
  }

  /**
   * Joins a list of string pieces, each followed by a single space.
   *
   * @param pieces the pieces to join; null items are appended as "null".
   * @return the joined string.
   */
  public static String joinWithSpaces(List<String> pieces) {
    // Append each piece followed by a single space.
    final StringBuffer result = new StringBuffer();
    for (final String piece : pieces) {
      result.append(piece).append(" ");
    }
    return result.toString();
  }

  /**
   * Checks whether any entry of the named list parameter has a non-empty
   * attribute {@code expected}.
   *
   * @param node the container to inspect.
   * @param key the list parameter name.
   * @param expected the attribute name to look up in each entry.
   * @return {@code true} when a matching non-empty attribute is found.
   */
  public static boolean hasNonEmptyAttribute(RamlContainer node, String key, String expected) {
    boolean matches = false;
    final RamlElement<?> element = node.getElement(key);
    if (element != null && element instanceof RamlListParam) {
      final RamlListParam group = (RamlListParam) element;
      // Check each entry for a non-empty value.
      for (final RamlListItem item : group.getEntries()) {
        final RamlAttribute attribute = item.getAttribute(expected);
        if (attribute != null && !attribute.getValue().isEmpty()) {
          // Attribute has a non-empty value.
          matches = true;
        }
      }
    }
    return matches;
  }

  /**
   * Sets the attribute named {@code attrName} to {@code attrValue}.
   *
   * <p>When {@code filterValue} is not {@code null}, the attribute's current
   * value must equal it; when {@code null}, the attribute is always updated.
   *
   * @param node the container to mutate.
   * @param attrName the attribute name to modify.
   * @param attrValue the new attribute value.
   * @param filterValue non-{@code null} filter the current value must equal for the update
   *            to proceed; {@code null} to update unconditionally.
   */
  public static void setAttributeIfMatches(RamlContainer node, String attrName, String attrValue,
                                            String filterValue) {
    final RamlAttribute attribute = node.getAttribute(attrName);
    if (attribute != null) {
      if (filterValue == null || attribute.getValue().equals(filterValue)) {
        attribute.setValue(attrValue);
      }
    }
  }

  /**
   * Adds an attribute with the given name and value when the container has
   * no attribute of that name yet.
   *
   * @param node the container to mutate.
   * @param name the attribute name.
   * @param value the attribute value.
   */
  public static void addAttributeIfAbsent(RamlContainer node, String name, String value) {
    if (node.getAttribute(name) == null) {
      node.addAttribute(new RamlAttribute(name, value));
    }
  }

  /**
   * Compares two values using a relational operator. Ordering operators
   * compare the values as integers, equality operators as strings; an
   * unknown operator yields {@code true}.
   *
   * @param attrValue the value to compare.
   * @param op the operator.
   * @param value the reference value to compare against.
   * @return the comparison result.
   */
  public static boolean compareValues(String attrValue, String op, String value) {
    if ("".equals(op)) {
      return Integer.parseInt(attrValue) > Integer.parseInt(value);
    } else if ("".equals(op)) {
      return Integer.parseInt(attrValue) < Integer.parseInt(value);
    } else if (STRINGS[30].equals(op)) {
      return Integer.parseInt(attrValue) >= Integer.parseInt(value);
    } else if (STRINGS[29].equals(op)) {
      return Integer.parseInt(attrValue) <= Integer.parseInt(value);
    } else if (STRINGS[28].equals(op)) {
      return attrValue.equals(value);
    } else if (STRINGS[31].equals(op)) {
      return !attrValue.equals(value);
    }
    return true;
  }

  /**
   * Parses key-value pairs from a compound index string.
   *
   * @param text the raw index string.
   * @return a map from key name to its string value.
   */
  public static Map<String, String> parseKeyValues(String text) {
    final Map<String, String> map = new HashMap<String, String>();
    final Pattern pattern = Pattern.compile(STRINGS[38]);
    final Matcher matcher = pattern.matcher(text);
    while (matcher.find()) {
      map.put(matcher.group(1), matcher.group(2));
    }
    return map;
  }

  /**
   * Replaces the value of each key-value segment with the value found in
   * the provided map.
   *
   * <p>A segment without a value takes the map value of its key; a
   * segment whose value refers to a key of the map takes that key's value.
   *
   * @param value the input text.
   * @param values key to value lookup map.
   * @return the substituted text.
   */
  public static String substituteValues(String value, Map<String, String> values) {
    final String[] segments = value.split("");
    for (int i = 0; i < segments.length; i++) {
      final String[] parts = segments[i].split("");
      if (parts.length == 1
              || (parts.length == 2 && "".equals(parts[1]))) {
        segments[i] = parts[0] + "" + values.get(parts[0]);
      } else if (parts.length == 2) {
        final String keyPart = parts[1].replace(STRINGS[33], "").replace("", "");
        final String key = keyPart.trim();
        if (values.containsKey(key)) {
          segments[i] = parts[0] + "" + values.get(key);
        }
      }
    }

    final StringBuilder result = new StringBuilder();
    for (int i = 0; i < segments.length; i++) {
      result.append(segments[i]);
      if (i < segments.length - 1) {
        result.append("");
      }
    }
    return result.toString();
  }

  /**
   * Looks up a specific value from a compound key-value index string.
   *
   * @param value the compound index string.
   * @param key the key to look up.
   * @return the mapped value, or {@code null} when not present.
   */
  public static String lookupValue(String value, String key) {
    return parseKeyValues(value).get(key);
  }

  /**
   * Builds a regular expression from the key-value segments of
   * {@code value}, filling in missing values from {@code pattern}, and
   * matches {@code indexExt} against it.
   *
   * @param value the key-value string the expression is built from.
   * @param pattern the key-value string supplying values for open segments.
   * @param indexExt the string to match.
   * @return {@code true} when {@code indexExt} matches the expression.
   */
  public static boolean matchesWithWildcards(String value, String pattern, String indexExt) {
    String regex = "";
    final Map<String, String> patternMap = parseKeyValues(pattern);

    final String[] indexSegs = value.split("");
    for (int i = 0; i < indexSegs.length; i++) {
      final String[] parts = indexSegs[i].split("");
      final String key = parts[0];

      String valuePart = "";
      if (parts.length > 1) {
        valuePart = parts[1];
      }

      if ("".equals(valuePart)) {
        valuePart = STRINGS[36];
      } else if (valuePart.isEmpty() || (STRINGS[34] + key + "").equals(valuePart)) {
        final String patternValue = patternMap.get(key);
        if (patternValue == null || patternValue.isEmpty()) {
          valuePart = STRINGS[35];
        } else {
          valuePart = patternValue;
        }
      }

      regex = regex + key + "" + valuePart + "";
    }
    // Remove trailing separator and check if the string matches the regex.
    final String finalRegex = regex.substring(0, regex.length() - 1);
    final java.util.regex.Pattern regexPattern = java.util.regex.Pattern.compile(finalRegex);
    return regexPattern.matcher(indexExt).matches();
  }

  /**
   * Replaces the first occurrence of {@code symbol} in {@code original}
   * with {@code replacement}.
   *
   * @param original the string to modify.
   * @param symbol the substring to replace.
   * @param replacement the replacement string.
   * @return the modified string.
   */
  public static String replaceOnce(String original, String symbol, String replacement) {
    final int startIndex = original.indexOf(symbol);
    if (startIndex == -1) return original;
    final String beforeReplacement = original.substring(0, startIndex);
    final String afterReplacement = original.substring(startIndex + symbol.length());
    final StringBuffer result = new StringBuffer();
    result.append(beforeReplacement).append(replacement).append(afterReplacement);
    return result.toString();
  }

  /**
   * Removes the first occurrence of {@code delim} and then the first
   * occurrence of the fixed marker from {@code raw}.
   *
   * @param raw the raw key.
   * @param delim the delimiter to remove.
   * @return the cleaned key.
   */
  public static String stripTokens(String raw, String delim) {
    final String result = replaceOnce(raw, delim, "");
    return replaceOnce(result, STRINGS[3], "");
  }

  /**
   * Appends an attribute value to {@code text} when the attribute is
   * non-null.
   *
   * @param text the base text.
   * @param attribute attribute whose value will be appended.
   * @return the suffixed text, or {@code text} unchanged when attribute is null.
   */
  public static String applyAttribute(String text, RamlAttribute attribute) {
    if (attribute != null) {
      return ensureSuffix(text, attribute.getValue());
    }
    return text;
  }

  /**
   * Appends {@code index} to {@code text} with the delimiter matching the
   * shape of the text.
   *
   * @param text the text to process.
   * @param index the value to append; {@code null} is ignored.
   * @return the resulting text.
   */
  public static String ensureSuffix(String text, String index) {
    String result = text;
    if (result.trim().endsWith("")) {
      result = joinWithDelimiter(index, result, "");
      return result;
    }
    if (result.indexOf("") == -1 && result.indexOf("") != -1) {
      result = joinWithDelimiter(index, result, "");
    }
    return result;
  }

  /**
   * Returns the text after the last separator.
   *
   * @param text the string to inspect.
   * @return the last token, or {@code null} when the separator is absent
   *         or at the start.
   */
  public static String getLastToken(String text) {
    if (text != null) {
      final int lastIndex = text.lastIndexOf("");
      if (lastIndex > 0 && lastIndex < text.length()) {
        return text.substring(lastIndex + 1);
      }
    }
    return null;
  }

  /**
   * Returns the text located between the last separator and the last
   * delimiter in {@code text}.
   *
   * @param text the string to inspect.
   * @return the enclosed token, or {@code null} when no valid pair exists.
   */
  public static String getBetweenDelimiters(String text) {
    if (text != null) {
      final int separatorIndex = text.lastIndexOf("");
      final int delimiterIndex = text.lastIndexOf("");
      if (separatorIndex > -1 && separatorIndex < delimiterIndex) {
        return text.substring(separatorIndex + 1, delimiterIndex);
      }
    }
    return null;
  }

  /**
   * Returns the text before the last separator.
   *
   * @param text the string to inspect.
   * @return the part before the last separator, or {@code null} when absent.
   */
  public static String getParentToken(String text) {
    if (text != null) {
      final int lastIndex = text.lastIndexOf("");
      if (lastIndex > 0) {
        return text.substring(0, lastIndex);
      }
    }
    return null;
  }

  private static String joinWithDelimiter(String index, String text, String delim) {
    String result = text;
    if (index != null) {
      if (isNumeric(index)) {
        result = result + delim + index;
        return result;
      }
      // Non-numeric values are enclosed.
      result = result + delim + "" + index + "";
    }
    return result;
  }

  /**
   * Rewrites each reference matched by the reference pattern whose tail is
   * not numeric, then removes the remaining matches of the cleanup pattern.
   *
   * @param input the text to normalize.
   * @return the normalized text.
   */
  public static String normalizeRefs(String input) {
    String result = input;
    final Pattern pattern = Pattern.compile(STRINGS[21]);
    for (Matcher matcher = pattern.matcher(result); matcher.find();) {
      final String full = matcher.group();
      final String prefix = matcher.group(1);
      final String tail = matcher.group(2);
      if (!isNumeric(tail) && (tail == null || !tail.startsWith(""))) {
        result = result.replace(full, new StringBuffer()
                .append(prefix).append("").append(tail).append("").toString());
      }
    }
    result = result.replaceAll(STRINGS[20], "");
    return result;
  }

  /**
   * Finds all tokens matching the token pattern in the given string.
   *
   * @param s the input string.
   * @return list of matched tokens.
   */
  public static List<String> findAllTokens(String s) {
    final Pattern pattern = Pattern.compile(STRINGS[6]);
    final Matcher matcher = pattern.matcher(s);
    final List<String> parts = new ArrayList<String>();
    while (matcher.find()) {
      parts.add(matcher.group());
    }
    return parts;
  }

  /**
   * Repeatedly wraps the first token matching either of the two nesting
   * patterns until none is left.
   *
   * @param s the input string.
   * @return the rewritten, trimmed string.
   */
  public static String stripEnclosing(String s) {
    final String trimmed = s.trim();
    final Matcher matcher = Pattern.compile(STRINGS[39]).matcher(trimmed);
    if (matcher.find()) {
      return stripEnclosing(wrapToken(trimmed, matcher.group(), true));
    }
    final Matcher matcher2 = Pattern.compile(STRINGS[40]).matcher(trimmed);
    if (matcher2.find()) {
      return stripEnclosing(wrapToken(trimmed, matcher2.group(), false));
    }
    return trimmed;
  }

  /**
   * Repeatedly encloses the inner token of the first nested token until no
   * nested token with an inner token is left.
   *
   * @param s the input string.
   * @return the rewritten, trimmed string.
   */
  public static String normalizeEscapes(String s) {
    final String trimmed = s.trim();
    final Matcher outerMatcher = Pattern.compile(STRINGS[19]).matcher(trimmed);
    if (!outerMatcher.find()) {
      return trimmed;
    }
    final String outerToken = outerMatcher.group();
    final String inner = new String(outerToken);
    final Matcher innerMatcher = Pattern.compile(STRINGS[18]).matcher(inner);
    if (!innerMatcher.find()) {
      return trimmed;
    }
    final String innerToken = innerMatcher.group();
    final String newInner = inner.replace(innerToken,
        new StringBuffer().append("").append(innerToken).append("").toString());
    return normalizeEscapes(trimmed.replace(outerToken, newInner));
  }

  /**
   * Replaces {@code sub} in {@code whole} by a wrapped form of it.
   *
   * @param whole the full string.
   * @param sub the token to wrap; its last character is kept at the end.
   * @param hasSepSuffix selects which of the two wrapping forms is used.
   * @return the transformed string.
   */
  public static String wrapToken(String whole, String sub, boolean hasSepSuffix) {
    final StringBuffer rewrite = new StringBuffer();
    if (hasSepSuffix) {
      rewrite.append(STRINGS[12])
            .append(sub.substring(0, sub.length() - 1).trim())
            .append(STRINGS[15])
            .append(sub.substring(sub.length() - 1));
    } else {
      rewrite.append(sub.substring(0, 1))
            .append(STRINGS[14])
            .append(sub.substring(1, sub.length() - 1).trim())
            .append(STRINGS[13])
            .append(sub.substring(sub.length() - 1));
    }
    return whole.replace(sub, rewrite);
  }

  public static String formatNumber(String s) {
    if (!isNumeric(s)) {
      return s;
    }
    return NUMBER_FORMAT.format(Double.parseDouble(s));
  }

  public static String quoteIfNeeded(String value) {
    if (!isNumeric(value) || "".equals(value)) {
      return new StringBuffer().append("").append(value)
          .append("").toString();
    }
    return value;
  }

  public static boolean isNumeric(String value) {
    if (value != null) {
      final String trimmed = value.trim();
      if (!trimmed.isEmpty() && !"".equals(trimmed) && !"".equals(trimmed)) {
        return value.matches(STRINGS[16]);
      }
      return false;
    }
    return false;
  }

  public static boolean isGreaterThan(String a, String b) {
    boolean result = false;

    if (isNumeric(a) && isNumeric(b)) {

      if (Double.parseDouble(a) > Double.parseDouble(b)) {
        result = true;
      }

    } else if (isVersionLike(a) && isVersionLike(b)) {

      // Compare the numbers when both values share the same trailing unit.
      final String suffixA = stripLeadingNumber(a);
      final String suffixB = stripLeadingNumber(b);

      if (suffixA.equals(suffixB)) {

        final String numAStr = a.replace(suffixA, "").trim();
        final String numBStr = b.replace(suffixA, "").trim();

        final double numA =
                Double.parseDouble(numAStr);
        final double numB =
                Double.parseDouble(numBStr);

        if (numA > numB) {
          result = true;
        }

      } else {
        if (a.compareTo(b) > 0) {
          result = true;
        }
      }

    } else {
      if (a.compareTo(b) > 0) {
        result = true;
      }
    }

    return result;
  }

  public static boolean isVersionLike(String s) {
    final String match = STRINGS[0];
    if (s.matches(match)) {
      return true;
    }
    return false;
  }

  /**
   * Returns the part of {@code s} starting at the first character that is
   * neither a digit nor a dot, or the whole string when there is none.
   *
   * @param s the string to inspect.
   * @return the remainder after the leading number.
   */
  public static String stripLeadingNumber(String s) {
    int start = 0;
    for (int index = 0; index < s.length(); index++) {
      final char c = s.charAt(index);
      if ('.' != c && !Character.isDigit(c)) {
        start = index;
        break;
      }
    }
    return s.substring(start);
  }

  /**
   * Returns whether a key is a plain name.
   *
   * @param key the key to inspect.
   * @return {@code true} when the key is non-null and has no hierarchy or index markers.
   */
  public static boolean isPlain(String key) {
    return (key != null
            && key.indexOf("") == -1
            && key.indexOf("") == -1);
  }

  /**
   * Returns whether a key contains a delimiter.
   *
   * @param key the key to inspect.
   * @return {@code true} when the key is non-null and contains the delimiter.
   */
  public static boolean containsDelimiter(String key) {
    return (key != null && key.indexOf("-") > -1);
  }

  /**
   * Checks whether the key contains the token marker.
   *
   * @param key the key to check.
   * @return {@code true} when the marker is found.
   */
  public static boolean containsToken(String key) {
    if (key.indexOf(STRINGS[23]) > -1) return true;
    return false;
  }

  /**
   * Joins a list of tokens with single spaces.
   *
   * @param tokens the token list to join.
   * @param skipSeparators when {@code true}, separator tokens are skipped.
   * @return the joined, trimmed string.
   */
  public static String joinLines(List<String> tokens, boolean skipSeparators) {
    final StringBuilder sb = new StringBuilder();
    for (String token : tokens) {
      if (skipSeparators && isSeparator(token)) {
        continue;
      }
      sb.append(" ").append(token);
    }
    return sb.toString().trim();
  }

  /**
   * Replaces successive placeholders in a template with the groups found
   * in {@code text}.
   *
   * @param template the template string.
   * @param text the string the groups are taken from.
   * @return the template with placeholders replaced.
   */
  public static String applyReplacements(String template, String text) {
    String result = template;
    final List<String> groups = splitGroups(splitTokens(text), true);
    for (String group : groups) {
      result = result.replaceFirst(STRINGS[37], group);
    }
    return result;
  }

  /**
   * Joins the segments of a field definition into a single string,
   * keeping keywords, operators, markers and separators and replacing
   * each run of other segments by a placeholder.
   *
   * @param segments the segments to join.
   * @return the joined description string.
   */
  public static String joinDescriptions(List<String> segments) {
    final StringBuilder result = new StringBuilder();
    boolean open = false;
    boolean reserved = false;

    for (String segment : segments) {
      if (isKeyword(segment)
              || isOperator(segment)
              || isEmptyMarker(segment)) {
        // Append a standalone token.
        result.append(" ").append(segment);
        open = false;
        continue;
      }

      if (isSeparator(segment)) {
        result.append(" ").append(segment).append("");
        open = false;
        reserved = true;
        continue;
      }

      if (!open) {
        if (reserved) {
          result.append(STRINGS[8])
              .append(STRINGS[10])
              .append(STRINGS[9]);
          reserved = false;
        } else {
          result.append(" ").append(STRINGS[11]);
        }
        open = true;
      }
    }
    return result.toString().trim();
  }

  /**
   * Splits the token list into groups, starting a new group at each
   * keyword, operator or marker; those tokens themselves are dropped.
   *
   * @param tokens the token list to split.
   * @param drop when {@code true}, drops separator tokens from the output.
   * @return the list of joined group strings.
   */
  private static List<String> splitGroups(List<String> tokens, boolean drop) {
    final List<String> groups = new ArrayList<String>();
    // Accumulate tokens, starting a new group on keywords or operators.
    StringBuilder current = new StringBuilder();
    for (String token : tokens) {
      if (isKeyword(token) || isOperator(token) || isEmptyMarker(token)) {
        groups.add(current.toString().trim());
        current = new StringBuilder();
        continue;
      }
      if (drop && isSeparator(token)) {
        continue;
      }
      current.append(" ").append(token);
    }
    if (current.length() > 0) {
      groups.add(current.toString().trim());
    }
    return groups;
  }

  /**
   * Splits a raw string into token pieces. Even parts are split further
   * and their non-blank pieces kept; odd parts are kept whole, enclosed.
   *
   * @param raw the raw string.
   * @return list of tokens.
   */
  public static List<String> splitTokens(String raw) {
    final List<String> result = new ArrayList<String>();
    final String[] splitted = raw.split("");
    for (int i = 0; i < splitted.length; i++) {
      if (i % 2 == 0) {
        final String[] tokens = splitted[i].split(STRINGS[1]);
        for (String token : tokens) {
          if (!"".equals(token.trim())) {
            result.add(token);
          }
        }
        continue;
      }
      result.add(new StringBuilder("").append(splitted[i])
            .append("").toString());
    }
    return result;
  }

  /**
   * Checks whether the given token is a keyword.
   *
   * @param token the token to check.
   * @return {@code true} when the token is a recognized keyword.
   */
  public static boolean isKeyword(String token) {
    return STRINGS[24].equals(token)
        || STRINGS[25].equals(token)
        || STRINGS[26].equals(token)
        || STRINGS[27].equals(token)
        || "".equals(token)
        || "".equals(token);
  }

  /**
   * Checks whether the given token is an operator.
   *
   * @param token the token to check.
   * @return {@code true} when the token is an operator.
   */
  public static boolean isOperator(String token) {
    return STRINGS[5].equals(token)
        || STRINGS[4].equals(token);
  }

  /**
   * Checks whether the given token is a marker.
   *
   * @param token the token to check.
   * @return {@code true} when the token is a marker.
   */
  public static boolean isEmptyMarker(String token) {
    return "".equals(token) || "".equals(token);
  }

  /**
   * Checks whether the given token is the separator token.
   *
   * @param token the token to check.
   * @return {@code true} when the token is the separator token.
   */
  public static boolean isSeparator(String token) {
    return STRINGS[7].equals(token);
  }

  public static boolean isInteger(String str) {
    try {
      Integer.parseInt(str);
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public static boolean isReservedWord(String s) {
    return "".equalsIgnoreCase(s);
  }

  public static boolean isSpecialWord(String s) {
    return STRINGS[2].equalsIgnoreCase(s);
  }

  public static boolean isControlWord(String s) {
    return STRINGS[17].equalsIgnoreCase(s);
  }

  public static void ensureGroup(String groupKey, RamlContainer node) {
    if (node.getElement(groupKey) instanceof RamlListParam
        && asGroup(node, groupKey).getItems().isEmpty()) {
      // Replace the empty list parameter by a struct parameter of the same name.
      node.removeElement(groupKey);
      final RamlStructParam newGroup = new RamlStructParam();
      newGroup.setName(groupKey);
      node.addElement(newGroup);
    }
  }

  /**
   * Allocates the next unique ID, checking collisions against used IDs.
   *
   * <p>Increments from {@code cur} until an ID not in the used set is found.
   * The result is capped at {@code idMax} and recorded as used.
   *
   * @param usedIds the set of already-used IDs.
   * @param cur the ID to start from.
   * @param idMax the maximum allowed ID value.
   * @return the allocated ID.
   */
  public static int allocateId(Set<Integer> usedIds, int cur, int idMax) {
    while (true) {
      // Check if candidate is free.
      if (!usedIds.contains(cur)) {
        // Cap at idMax and record.
        cur = cur < idMax ? cur : idMax;
        usedIds.add(cur);
        return cur;
      }
      cur++;
    }
  }

  /**
   * Sets the tag on every container of the node's document and on the
   * node itself.
   *
   * @param node the container whose document is updated.
   * @param tag the value to set.
   */
  public static void setTagOnAll(RamlContainer node, String tag) {
    for (final RamlContainer container : node.getObjectStore().getContainers()) {
      container.setTag(tag);
    }
    node.setTag(tag);
  }

  /**
   * Returns whether two containers of a relative copy belong together: one
   * is the other, or lies under it.
   *
   * @param pattern the target path of the copy.
   * @param dn1 the source container's name.
   * @param dn2 the target container's name.
   * @return {@code true} when one name is the other or its ancestor.
   */
  public static boolean isRelated(String pattern, String dn1, String dn2) {
    return dn1.equals(dn2) || dn1.startsWith(dn2 + "/") || dn2.startsWith(dn1 + "/");
  }

  static {
    EMPTY_B = decode("");
    DELIMITER = decode("");
    STRINGS = new String[] {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode("# QL,T #\u00028T,"), // 22: ^(.*?)(\d+)$
        decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""),
        decode("PT\u001bM7"), // 32: -\d+$
        decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    NUMBER_FORMAT = new DecimalFormat(STRINGS[41]);
  }

  // The string constants are stored XOR-obfuscated; this restores them.
  private static String decode(String encoded) {
    final char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 125;
          break;
        case 1:
          key = 8;
          break;
        case 2:
          key = 127;
          break;
        case 3:
          key = 102;
          break;
        default:
          key = 19;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
