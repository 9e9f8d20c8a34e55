package com.nokia.em.bts.coreasset.application.sfp.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class SfpXmlParser
  implements NodeParser
{
  protected static final String COMMON_TEXT;
  private static final String EMPTY_TEXT = "";
  private static final String INTERNAL_TEXT;
  private static final String BLANK_TEXT = "";
  private XMLStreamReader reader;
  private String currentId;
  private String currentOperation;
  private Logger logger;
  private List<CableLink> links;
  private Map<String, Endpoint> createdEndpoints;
  private List<Attribute> attributes;
  private Equipment firstEndpoint;
  private Equipment secondEndpoint;
  private static final String[] STRINGS;

  static
  {
    COMMON_TEXT = decode("");
    INTERNAL_TEXT = decode("");
    String[] strings = {
      "\u001a8i.\u0018\u0001", // 0: object
      "\u00133q8\u000f04g;\u0014\u001c4w", // 1: firstEndpoint
      "\u0006?`$\u0015\u0011\u001fm/\u000b\u001a3m?", // 2: secondEndpoint
      "\u001b;n.", // 3: name
      "\u00193p?", // 4: list
      "\u001c.f&", // 5: item
      "\u001b;n.", // 6: name
      "\u001c.f&", // 7: item
      "", // 8
      "\u001c>", // 9: id
      "\u001c>", // 10: id
      "", // 11
      "\u001d3p?\u0014\u0012(b&", // 12: histogram
      "\u001a8i.\u0018\u0001", // 13: object
      "\u001e3m/", // 14: kind
      "\u00193p?", // 15: list
      "\u001b;n.", // 16: name
      "Z", // 17: /
      "\u001a*f9\u001a\u00013l%", // 18: operation
      "\u0001#s.", // 19: type
      "\u0016;a'\u001e", // 20: cable
      "\u001c>", // 21: id
      "\u001a*f9\u001a\u00013l%", // 22: operation
      "\u0014.w9\u0012\u0017/w.", // 23: attribute
      "\u001c>", // 24: id
      "\u001a8i.\u0018\u0001", // 25: object
      "\u00104g;\u0014\u001c4w", // 26: endpoint
      "\u001c>", // 27: id
      "\u001a*f9\u001a\u00013l%", // 28: operation
      "\u001b;n.", // 29: name
      "\u001a8i.\u0018\u0001", // 30: object
      "\u001c>" // 31: id
    };
    for (int index = 0; index < strings.length; index++) {
      strings[index] = decode(strings[index]);
    }
    STRINGS = strings;
  }

  // Reverses the character-wise XOR encoding of the string table.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 117;
        break;
      case 1:
        key = 90;
        break;
      case 2:
        key = 3;
        break;
      case 3:
        key = 75;
        break;
      default:
        key = 123;
        break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }
  
  public SfpXmlParser()
  {
    this.logger = Logger.getLogger(getClass());
    this.links = new ArrayList<>();
    this.createdEndpoints = new HashMap<>();
    this.attributes = new ArrayList<>();
  }
  
  @Override
  public List<CableLink> parse(Node node, List<CableLink> links)
  {
    try
    {
      String text = node.getTextContent().trim();
      this.links = links;
      return parseStream(new ByteArrayInputStream(text.getBytes()));
    }
    catch (Exception exception)
    {
      this.logger.error(STRINGS[8], exception);
      return new ArrayList<>();
    }
  }
  
  private List<CableLink> parseStream(InputStream stream)
    throws XMLStreamException
  {
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    this.reader = factory.createXMLStreamReader(stream);
    return readEntries();
  }
  
  private List<CableLink> readEntries()
    throws XMLStreamException
  {
    while (this.reader.hasNext())
    {
      if (this.reader.next() != XMLStreamConstants.START_ELEMENT) {
        continue;
      }
      if (!STRINGS[25].equals(this.reader.getLocalName())) {
        continue;
      }
      String type = this.reader.getAttributeValue(null, STRINGS[19]);
      if (STRINGS[20].equals(type))
      {
        this.currentId = this.reader.getAttributeValue(null, STRINGS[21]);
        this.currentOperation = this.reader.getAttributeValue(null, STRINGS[28]);
        processCable();
      }
      else if (STRINGS[26].equals(type))
      {
        this.currentId = this.reader.getAttributeValue(null, STRINGS[24]);
        this.currentOperation = this.reader.getAttributeValue(null, STRINGS[18]);
        processEndpoint();
      }
      else if (STRINGS[23].equals(type))
      {
        this.currentId = this.reader.getAttributeValue(null, STRINGS[27]);
        this.currentOperation = this.reader.getAttributeValue(null, STRINGS[22]);
        processAttribute();
      }
    }
    EntryMerger.merge(this, this.links, new ArrayList<>(this.createdEndpoints.values()), this.attributes);
    return this.links;
  }
  
  private void processCable()
    throws XMLStreamException
  {
    if (ChangeAction.DELETE.toString().equals(this.currentOperation))
    {
      deleteCable();
      return;
    }
    readCable();
  }
  
  private void processEndpoint()
    throws XMLStreamException
  {
    if (ChangeAction.DELETE.toString().equals(this.currentOperation))
    {
      deleteEndpoints();
      return;
    }
    readEndpoint();
  }
  
  private void processAttribute()
    throws XMLStreamException
  {
    if (ChangeAction.DELETE.toString().equals(this.currentOperation))
    {
      deleteAttributes();
      return;
    }
    readAttribute();
  }
  
  private void deleteCable()
  {
    Cable cable = (Cable) findCableById();
    if (cable != null) {
      cable.setDeleted(true);
    }
  }
  
  private void readCable()
    throws XMLStreamException
  {
    Cable cable = new Cable();
    this.firstEndpoint = new Equipment();
    this.secondEndpoint = new Equipment();
    while (this.reader.hasNext())
    {
      int event = this.reader.next();
      if (event == XMLStreamConstants.START_ELEMENT)
      {
        if ("field".equals(this.reader.getLocalName()))
        {
          String name = this.reader.getAttributeValue(null, STRINGS[3]);
          String text = this.reader.getElementText();
          if (STRINGS[1].equals(name))
          {
            this.firstEndpoint.setId(text);
          }
          else if (STRINGS[2].equals(name))
          {
            this.secondEndpoint.setId(text);
          }
          else
          {
            FieldSetter.set(cable, name, text);
          }
        }
      }
      else if ((event == XMLStreamConstants.END_ELEMENT) && (STRINGS[0].equals(this.reader.getLocalName())))
      {
        applyCable(cable);
        return;
      }
    }
  }
  
  private void deleteEndpoints()
  {
    for (Endpoint endpoint : findEndpoints(this.currentId)) {
      ((Equipment) endpoint).markDeleted();
    }
  }
  
  private void readEndpoint()
    throws XMLStreamException
  {
    Equipment equipment = new Equipment();
    FieldSetter.set(equipment, STRINGS[31], this.currentId);
    while (this.reader.hasNext())
    {
      int event = this.reader.next();
      if (event == XMLStreamConstants.START_ELEMENT)
      {
        if (!"field".equals(this.reader.getLocalName())) {
          continue;
        }
        String name = this.reader.getAttributeValue(null, STRINGS[29]);
        String text = this.reader.getElementText();
        FieldSetter.set(equipment, name, text);
      }
      else if ((event == XMLStreamConstants.END_ELEMENT) && (STRINGS[30].equals(this.reader.getLocalName())))
      {
        applyEndpoint(equipment);
        return;
      }
    }
  }
  
  private void deleteAttributes()
  {
    for (CableLink link : this.links)
    {
      Equipment first = (Equipment) link.getFirstEndpoint();
      Equipment second = (Equipment) link.getSecondEndpoint();
      for (DiagnosticValue value : DiagnosticValue.values())
      {
        Attribute firstAttribute = first.getAttribute(value);
        if ((firstAttribute != null) && (firstAttribute.getId().equals(this.currentId))) {
          first.removeAttribute(value);
        }
        Attribute secondAttribute = second.getAttribute(value);
        if ((secondAttribute != null) && (secondAttribute.getId().equals(this.currentId))) {
          second.removeAttribute(value);
        }
      }
    }
  }
  
  private void readAttribute()
    throws XMLStreamException
  {
    FieldTarget attribute = new FieldTarget();
    FieldSetter.set(attribute, STRINGS[10], this.currentId);
    while (this.reader.hasNext())
    {
      int event = this.reader.next();
      if (event == XMLStreamConstants.START_ELEMENT)
      {
        if ("field".equals(this.reader.getLocalName()))
        {
          String name = this.reader.getAttributeValue(null, STRINGS[16]);
          String text = this.reader.getElementText();
          if ((STRINGS[11].equals(name)) && ("".equals(text))) {
            text = new StringBuilder("").append(text).toString();
          }
          FieldSetter.set(attribute, name, text);
        }
        else if (STRINGS[15].equals(this.reader.getLocalName()))
        {
          String kind = this.reader.getAttributeValue(null, STRINGS[14]);
          if (STRINGS[12].equals(kind)) {
            readHistograms(attribute);
          }
        }
      }
      else if ((event == XMLStreamConstants.END_ELEMENT) && (STRINGS[13].equals(this.reader.getLocalName())))
      {
        applyAttribute(attribute);
        return;
      }
    }
  }
  
  private CableLink findCableById()
  {
    for (CableLink link : this.links) {
      if (link.getId().equals(this.currentId)) {
        return link;
      }
    }
    return null;
  }
  
  private CableLink findCableByEndpoints()
  {
    for (CableLink link : this.links)
    {
      String firstId = link.getFirstEndpoint().getId();
      String secondId = link.getSecondEndpoint().getId();
      if ((firstId.equals(this.firstEndpoint.getId())) && (secondId.equals(this.secondEndpoint.getId()))) {
        return link;
      }
    }
    return null;
  }
  
  private void applyEndpoint(Equipment equipment)
  {
    if (this.currentOperation.equals(ChangeAction.CREATE.toString()))
    {
      this.createdEndpoints.put(equipment.getId(), equipment);
      return;
    }
    if (this.currentOperation.equals(ChangeAction.UPDATE.toString())) {
      for (Endpoint endpoint : findEndpoints(equipment.getId())) {
        copyEndpointFields(equipment, endpoint);
      }
    }
  }
  
  private void applyCable(Cable cable)
  {
    Cable existing = (Cable) findCableByEndpoints();
    if (this.currentOperation.equals(ChangeAction.CREATE.toString()))
    {
      if (existing == null)
      {
        existing = new Cable();
        this.links.add(existing);
      }
      else
      {
        existing.setDeleted(false);
      }
      initCable(cable, existing);
      return;
    }
    if ((existing != null) && (this.currentOperation.equals(ChangeAction.UPDATE.toString()))) {
      copyCableFields(cable, existing);
    }
  }
  
  private void initCable(Cable source, Cable target)
  {
    FieldSetter.set(target, STRINGS[9], this.currentId);
    target.setFirstEndpoint(this.firstEndpoint);
    target.setSecondEndpoint(this.secondEndpoint);
    copyCableFields(source, target);
  }
  
  private void copyCableFields(Cable source, Cable target)
  {
    Optional<String> value = source.getValue(CableField.LINK_CABLE_DELAY);
    if (value.isPresent()) {
      target.setField(CableField.LINK_CABLE_DELAY, value.orElse(""));
    }
    Optional<String> unit = source.getUnit(CableField.LINK_CABLE_DELAY);
    if (unit.isPresent()) {
      target.setUnit(CableField.LINK_CABLE_DELAY, unit.orElse(null));
    }
  }
  
  private List<Endpoint> findEndpoints(String id)
  {
    List<Endpoint> endpoints = new ArrayList<>();
    for (CableLink link : this.links)
    {
      Endpoint first = link.getFirstEndpoint();
      Endpoint second = link.getSecondEndpoint();
      if (first.getId().equals(id)) {
        endpoints.add(first);
      }
      if (second.getId().equals(id)) {
        endpoints.add(second);
      }
    }
    if (this.createdEndpoints.get(id) != null) {
      endpoints.add(this.createdEndpoints.get(id));
    }
    return endpoints;
  }
  
  private void readHistograms(FieldTarget attribute)
    throws XMLStreamException
  {
    HistogramTarget histogram = new HistogramTarget();
    while (this.reader.hasNext())
    {
      int event = this.reader.next();
      if (event == XMLStreamConstants.START_ELEMENT)
      {
        if (STRINGS[7].equals(this.reader.getLocalName()))
        {
          histogram = new HistogramTarget();
        }
        else if ("field".equals(this.reader.getLocalName()))
        {
          String name = this.reader.getAttributeValue(null, STRINGS[6]);
          String text = this.reader.getElementText();
          FieldSetter.set(histogram, name, text);
        }
      }
      else if (event == XMLStreamConstants.END_ELEMENT)
      {
        if (STRINGS[5].equals(this.reader.getLocalName()))
        {
          attribute.addHistogramKey(histogram);
        }
        else if (STRINGS[4].equals(this.reader.getLocalName()))
        {
          return;
        }
      }
    }
  }
  
  private void applyAttribute(FieldTarget attribute)
  {
    if (this.currentOperation.equals(ChangeAction.CREATE.toString()))
    {
      addAttribute(attribute);
      return;
    }
    if (this.currentOperation.equals(ChangeAction.UPDATE.toString())) {
      updateAttribute(attribute);
    }
  }
  
  public void addAttribute(FieldTarget attribute)
  {
    if (attribute.getDiagnosticValue() != DiagnosticValue.EMPTY) {
      this.attributes.add(attribute);
    }
  }
  
  public void updateAttribute(FieldTarget attribute)
  {
    FieldTarget existing = (FieldTarget) findAttribute(attribute.getId());
    if (existing == null) {
      return;
    }
    if (attribute.hasSecondThresholdUnit()) {
      existing.setSecondThresholdUnit(attribute.getSecondThreshold().getUnit());
    }
    if (attribute.hasSecondThresholdValue()) {
      existing.setSecondThresholdValue(attribute.getSecondThreshold().getValue());
    }
    if (attribute.hasFirstThresholdUnit()) {
      existing.setFirstThresholdUnit(attribute.getFirstThreshold().getUnit());
    }
    if (attribute.hasFirstThresholdValue()) {
      existing.setFirstThresholdValue(attribute.getFirstThreshold().getValue());
    }
    if (attribute.getHistogramKeys().size() > 0)
    {
      existing.clearHistogramKeys();
      Iterator<HistogramKey> iterator = attribute.getHistogramKeys().iterator();
      while (iterator.hasNext()) {
        existing.addHistogramKey(iterator.next());
      }
    }
    if (attribute.hasFourthThresholdUnit()) {
      existing.setFourthThresholdUnit(attribute.getFourthThreshold().getUnit());
    }
    if (attribute.hasFourthThresholdValue()) {
      existing.setFourthThresholdValue(attribute.getFourthThreshold().getValue());
    }
    if (attribute.hasThirdThresholdUnit()) {
      existing.setThirdThresholdUnit(attribute.getThirdThreshold().getUnit());
    }
    if (attribute.hasThirdThresholdValue()) {
      existing.setThirdThresholdValue(attribute.getThirdThreshold().getValue());
    }
    if (attribute.getDetails() != null) {
      existing.setDetails(attribute.getDetails());
    }
  }
  
  private Attribute findAttribute(String id)
  {
    for (CableLink link : this.links)
    {
      if (link.isDeleted()) {
        continue;
      }
      Equipment first = (Equipment) link.getFirstEndpoint();
      Equipment second = (Equipment) link.getSecondEndpoint();
      Iterator<Attribute> firstIterator = first.getAttributes().iterator();
      while (firstIterator.hasNext())
      {
        Attribute attribute = firstIterator.next();
        if (attribute.getId().equals(id)) {
          return attribute;
        }
      }
      Iterator<Attribute> secondIterator = second.getAttributes().iterator();
      while (secondIterator.hasNext())
      {
        Attribute attribute = secondIterator.next();
        if (attribute.getId().equals(id)) {
          return attribute;
        }
      }
    }
    return null;
  }
  
  private void copyEndpointFields(Equipment source, Endpoint endpoint)
  {
    Equipment target = (Equipment) endpoint;
    Arrays.asList(new EndpointField[] { EndpointField.COMPLIANCE_CODE, EndpointField.CONNECTOR_TYPE, EndpointField.LINK_BIT_RATE, EndpointField.LOWER_BIT_RATE_LIMIT, EndpointField.NOMINAL_BIT_RATE, EndpointField.PART_NUMBER, EndpointField.REVISION, EndpointField.RX_POWER_MEASUREMENT, EndpointField.SERIAL_NUMBER, EndpointField.UPPER_BIT_RATE_LIMIT, EndpointField.VENDOR })
      .forEach(field -> source.getValue(field).ifPresent(value -> target.setField(field, value)));
    Arrays.asList(new EndpointField[] { EndpointField.LINK_BIT_RATE, EndpointField.NOMINAL_BIT_RATE, EndpointField.UPPER_BIT_RATE_LIMIT, EndpointField.LOWER_BIT_RATE_LIMIT })
      .forEach(field -> source.getUnit(field).ifPresent(value -> target.setUnit(field, value)));
  }
  
  @Override
  public String normalize(String text)
  {
    return text.substring(0, text.lastIndexOf(STRINGS[17]));
  }
}
