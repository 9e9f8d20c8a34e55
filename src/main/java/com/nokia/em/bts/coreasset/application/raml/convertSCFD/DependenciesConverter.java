package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.bts.coreasset.application.tools.ToolBase;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlListParam;
import com.nokia.em.poseidon.frameworks.raml.RamlStructParam;
import com.nokia.em.poseidon.frameworks.raml.RamlListItem;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <p>Contains all the functions to manipulate the dependencies.</p>
 */
public class DependenciesConverter extends Converter
{
	public static final String thirdConstantKey = decode("");
	public static final String secondConstantKey = decode("");
	public static final String firstConstantKey = decode("");
	private static final String[] operationNames =
	{
		decode("'mJu"), // list
		decode(";eK`Q"), // param
		decode("*vK`E"), // array
		decode("*vK`E"), // array
		decode(";eK`Q"), // param
		decode(";eK`Q"), // param
		decode(";eK`Q"), // param
		decode("*vK`E"), // array
		decode("'mJu"), // list
		decode("*vK`E"), // array
		decode(";eK`Q"), // param
		decode("*vK`E"), // array
		decode("'mJu"), // list
		decode("'mJu"), // list
		decode("'mJu"), // list
		decode("*vK`E"), // array
		decode("'mJu"), // list
		decode(";eK`Q"), // param
	};
	/**
	 * Decodes a string stored XOR-encoded with a repeating five-value key.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 75;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 57;
					break;
				case 3:
					key = 1;
					break;
				default:
					key = 60;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	public DependenciesConverter(RamlContainer root)
	{
		super(root);
	}
	/**
	 * Add a param to containers that have given value of given param.
	 * 
	 * @param args [0] - container path
	 *             [1] - param name of container to be checked
	 *             [2] - param value of container to be checked
	 *             [3] - param name to be added
	 *             [4] - param value to be added
	 */
	public void dependence_add_param(ConvertArgs args)
	{
		// while the flag is set, each loop runs its body once before checking the iterator
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String checkedParam = args.nextArg();
		String checkedValue = args.nextArg();
		String addedParam = args.nextArg();
		String addedValue = args.nextArg();
		if (containerPath == null
			|| checkedParam == null
			|| checkedValue == null
			|| addedParam == null
			|| addedValue == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			RamlAttribute targetAttribute = container.getAttribute(checkedParam);
			if (targetAttribute == null || !targetAttribute.getValue().equals(checkedValue))
				continue;
			RamlPathUtils.addAttributeIfAbsent(container, addedParam, addedValue);
		}
	}
	/**
	 * Delete a param with given name from specific container if another param and its value 
	 * belong to a predefined combination.
	 * 
	 * @param args	[0] - container path
	 * 			   	[1] - param name to be checked
	 * 	   		    [2] - param value to be checked
	 *      		[3] - name of param to be deleted
	 */
	public void dependence_del_param(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String checkedParam = args.nextArg();
		String checkedValue = args.nextArg();
		String deletedParam = args.nextArg();
		if (containerPath == null
			|| checkedParam == null
			|| checkedValue == null
			|| deletedParam == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			RamlAttribute targetAttribute = container.getAttribute(checkedParam);
			if (targetAttribute == null || !targetAttribute.getValue().equals(checkedValue))
				continue;
			container.removeAttribute(deletedParam);
		}
	}
	/**
	 * Modify a param's value.
	 * 
	 * @param args [0] - container path
	 *             [1] - param name to be checked
	 *             [2] - param value to be checked
	 *             [3] - param name to be modified
	 *             [4] - param value to be modifed with
	 */
	public void dependence_mod_param(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String checkedParam = args.nextArg();
		String checkedValue = args.nextArg();
		String modifiedParam = args.nextArg();
		String newValue = args.nextArg();
		if (containerPath == null
			|| checkedParam == null
			|| checkedValue == null
			|| modifiedParam == null
			|| newValue == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			RamlAttribute targetAttribute = container.getAttribute(checkedParam);
			if (targetAttribute == null || !targetAttribute.getValue().equals(checkedValue))
				continue;
			RamlAttribute p = container.getAttribute(modifiedParam);
			if (p != null)
			{
				p.setValue(newValue);
			}
		}
	}
	/**
	 * If a list param exists in ContainerA and it has an attribute with 
	 * given value of given name then add a list param with given name to 
	 * ContainerB(s).
	 * 
	 * @param args [0] - container path
	 * 			   [1] - list param name to be checked
	 * 	   		   [2] - attribute name to be checked
	 *      	   [3] - attribute value to be checked
	 *      	   [4] - path of ContainerB(s)
	 *             [5] - list param name to be added
	 *            
	 */
	public void dependence_add_param_add_list(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String listName = args.nextArg();
		String attrName = args.nextArg();
		String attrValue = args.nextArg();
		String targetPath = args.nextArg();
		String newListName = args.nextArg();
		if (containerPath == null
			|| listName == null
			|| attrName == null
			|| attrValue == null
			|| targetPath == null
			|| newListName == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			RamlElement targetListParam = container.getElement(listName);
			if (!RamlPathUtils.hasAttributeValue(targetListParam, attrName, attrValue))
				continue;
			Iterator<RamlContainer> targets = RamlPathUtils.getChildren(root, targetPath).iterator();
			for (boolean skipTarget = forEachCondition; skipTarget || targets.hasNext(); skipTarget = false)
			{
				RamlContainer containerB = targets.next();
				RamlListParam newParam = new RamlListParam();
				newParam.setName(newListName);
				containerB.addElement(newParam);
				newParam.setParent(containerB);
			}
			// ContainerB(s) do not depend on the matching container, so one match is enough
			return;
		}
	}
	/**
	 * If a list param exists in ContainerA and it has an attribute with 
	 * given value of given name then move and rename a given param of a
	 * specific list item to a param with given name in ContainerB(s).
	 * 
	 * @param args [0] - container path
	 * 			   [1] - list param name to be checked
	 * 			   [2] - attribute name to be checked
	 * 			   [3] - attribute value to be checked
	 * 			   [4] - param name to be moved to ContainerB(s)
	 * 			   [5] - target path of ContainerB(s)
	 * 			   [6] - new name for the moved param
	 *            
	 */
	public void dependence_list_move_param(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String listName = args.nextArg();
		String attrName = args.nextArg();
		String attrValue = args.nextArg();
		String movedParam = args.nextArg();
		String targetPath = args.nextArg();
		String newName = args.nextArg();
		if (containerPath == null
			|| listName == null
			|| attrName == null
			|| attrValue == null
			|| movedParam == null
			|| targetPath == null
			|| newName == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer parent = containers.next();
			if (!(parent.getElement(listName) instanceof RamlListParam))
				continue;
			RamlListParam listParam = (RamlListParam)(parent.getElement(listName));
			Iterator<RamlListItem> items = listParam.getItems().iterator();
			for (boolean skipItem = forEachCondition; skipItem || items.hasNext(); skipItem = false)
			{
				RamlListItem item = items.next();
				RamlAttribute p = item.getAttribute(attrName);
				if (p == null || !p.getValue().equals(attrValue) || item.getAttribute(movedParam) == null)
					continue;
				//remove and rename the param.
				RamlAttribute targetAttribute = item.getAttribute(movedParam);
				item.removeAttribute(movedParam);
				targetAttribute.setName(newName);
				//move the param to new ContainerB(s).
				Iterator<RamlContainer> targets = RamlPathUtils.getChildren(root, targetPath).iterator();
				for (boolean skipTarget = forEachCondition; skipTarget || targets.hasNext(); skipTarget = false)
				{
					RamlContainer containerB = targets.next();
					containerB.addAttribute(targetAttribute);
				}
			}
		}
	}
	/**
	 * If a list item of a list param in ContainerA has an attribute with 
	 * given value of given name then move the item to the list param with given name in ContainerB(s).
	 * 
	 * @param args [0] - container path
	 * 			   [1] - list param name to be checked
	 * 			   [2] - attribute name to be checked
	 * 			   [3] - attribute value to be checked
	 * 			   [4] - path of ContainerB(s)
	 * 			   [5] - list param name of ContainerB(s) where the item should be moved
	 *            
	 */
	public void dependence_move_list_item(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String listName = args.nextArg();
		String attrName = args.nextArg();
		String attrValue = args.nextArg();
		String targetPath = args.nextArg();
		String targetListName = args.nextArg();
		if (containerPath == null
			|| listName == null
			|| attrName == null
			|| attrValue == null
			|| targetPath == null
			|| targetListName == null)
		{
			reportError(args);
			return;
		}
		List<RamlContainer> sourceContainers = RamlPathUtils.getChildren(root, containerPath);
		List<RamlContainer> sameLevelContainers = RamlPathUtils.getChildren(root, targetPath);
		Iterator<RamlContainer> containers = sourceContainers.iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			RamlElement e = container.getElement(listName);
			if (!(e instanceof RamlListParam))
				continue;
			RamlListParam listParam = (RamlListParam)e;
			Iterator<RamlListItem> items = listParam.getItems().iterator();
			for (boolean skipItem = forEachCondition; skipItem || items.hasNext(); skipItem = false)
			{
				RamlListItem item = items.next();
				RamlAttribute p = item.getAttribute(attrName);
				if (p == null || !p.getValue().equals(attrValue))
					continue;
				Iterator<RamlContainer> targets = sameLevelContainers.iterator();
				for (boolean skipTarget = forEachCondition; skipTarget || targets.hasNext(); skipTarget = false)
				{
					RamlContainer targetContainer = targets.next();
					RamlElement targetElement = targetContainer.getElement(targetListName);
					if (targetElement == null || !(targetElement instanceof RamlListParam))
						continue;
					listParam.removeItem(item);
					RamlListParam targetListParam = (RamlListParam)targetElement;
					targetListParam.addItem(item);
				}
			}
		}
	}
	/**
	 * If a params with given value exist in ContainerA then add containers.
	 * 
	 * @param args [0] - container path
	 * 			   [1] - param name to be checked
	 * 	   		   [2] - param value to be checked
	 *      	   [3] - path of the containers to be added
	 */
	public void dependence_add_obj(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String checkedParam = args.nextArg();
		String checkedValue = args.nextArg();
		String objectPath = args.nextArg();
		if (containerPath == null
			|| checkedParam == null
			|| checkedValue == null
			|| objectPath == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			RamlAttribute targetAttribute = container.getAttribute(checkedParam);
			if (targetAttribute == null || !targetAttribute.getValue().equals(checkedValue))
				continue;
			String className = RamlPathUtils.extractName(objectPath);
			Iterator<String> names = RamlPathUtils.suggestNames(root, objectPath).iterator();
			for (boolean skipName = forEachCondition; skipName || names.hasNext(); skipName = false)
			{
				String name = names.next();
				if (!RamlPathUtils.isTemplateName(name))
				{
					name = RamlPathUtils.resolveUniqueName(root, className, name);
				}
				// create container
				if (RamlPathUtils.findChildByName(root, name, className) == null)
				{
					RamlContainer newContainer = new RamlContainer(name, className, null);
					root.getObjectStore().add(newContainer);
				}
			}
			// the new containers do not depend on the matching container, so one match is enough
			return;
		}
	}
	/**
	 * Add a param to the items of a list param if two of their params 
	 * have the given values.
	 * 
	 * @param args [0] - container path
	 * 			   [1] - list param name to be checked
	 * 	   		   [2] - param name to be checked firstly as condition
	 * 	   		   [3] - param value to be checked firstly as condition
	 * 	   		   [4] - param name to be checked secondly as condition
	 * 	   		   [5] - param value to be checked secondly as condition
	 * 	   		   [6] - param name to be added
	 *      	   [7] - param value to be added
	 */
	public void dependence_mod_list_param(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String listName = args.nextArg();
		String firstParam = args.nextArg();
		String firstValue = args.nextArg();
		String secondParam = args.nextArg();
		String secondValue = args.nextArg();
		String addedParam = args.nextArg();
		String addedValue = args.nextArg();
		if (containerPath == null
			|| listName == null
			|| firstParam == null
			|| firstValue == null
			|| secondParam == null
			|| secondValue == null
			|| addedParam == null
			|| addedValue == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			if (!(container.getElement(listName) instanceof RamlListParam))
				continue;
			RamlListParam listParam = (RamlListParam)(container.getElement(listName));
			Iterator<RamlListItem> items = listParam.getItems().iterator();
			for (boolean skipItem = forEachCondition; skipItem || items.hasNext(); skipItem = false)
			{
				RamlListItem item = items.next();
				RamlAttribute p1 = item.getAttribute(firstParam);
				RamlAttribute p2 = item.getAttribute(secondParam);
				if (p1 == null || p2 == null
							   || !firstValue.equals(p1.getValue()) || !secondValue.equals(p2.getValue())
							   )
					continue;
				//add a param.
				item.addAttribute(new RamlAttribute(addedParam, addedValue));
			}
		}
	}
	/**
	 * Change the params of a struct param to list items of a new list param.
	 * 
	 * @param args	[0] - container path
	 * 			   	[1] - struct param name to be converted
	 * 	   		    [2] - new list param name
	 *      		[3] - param name in the list items
	 */
	public void array_to_list(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String containerPath = args.nextArg();
		String arrayName = args.nextArg();
		String listName = args.nextArg();
		String itemParam = args.nextArg();
		if (containerPath == null
			|| arrayName == null
			|| listName == null
			|| itemParam == null)
		{
			reportError(args);
			return;
		}
		Iterator<RamlContainer> containers = RamlPathUtils.getChildren(root, containerPath).iterator();
		for (boolean skip = forEachCondition; skip || containers.hasNext(); skip = false)
		{
			RamlContainer container = containers.next();
			RamlElement arrayElement = container.getElement(arrayName);
			RamlElement listElement = container.getElement(listName);
			if (arrayElement != null && arrayElement instanceof RamlStructParam)
			{
				// create the list param if it is missing or is the struct param itself
				if (listElement == null || arrayElement == listElement)
				{
					listElement = new RamlListParam();
					listElement.setName(listName);
				}
				if (listElement instanceof RamlListParam)
				{
					RamlListParam listParam = (RamlListParam)listElement;
					Iterator<RamlAttribute> attributes = ((RamlStructParam)arrayElement).getAttributes().iterator();
					for (boolean skipAttribute = forEachCondition; skipAttribute || attributes.hasNext(); skipAttribute = false)
					{
						RamlAttribute attribute = attributes.next();
						attribute.setName(itemParam);
						RamlListItem item = new RamlListItem();
						item.addAttribute(attribute);
						listParam.addItem(item);
					}
					container.removeElement(arrayName);
					container.addElement(listElement);
				}
			}
		}
	}
	/**
	 * Add a param with a unique value in a given range to the containers selected
	 * by the condition, skipping IDs already used by the target and condition selections.
	 * 
	 * @param args [0] - condition operation
	 *             [1] - condition container path
	 *             [..] - condition params, depending on the condition operation
	 *             then - minimal ID value
	 *                  - maximal ID value
	 *                  - target operation
	 *                  - target container path
	 *             [..] - target params, depending on the target operation
	 */
	public void dependence_add_param_with_unique_value(ConvertArgs args)
	{
		boolean forEachCondition = flag != 0;
		args.skip();
		String conditionOp = null;
		String conditionPath = null;
		String conditionP1 = null;
		String conditionP2 = null;
		String conditionP3 = null;
		String idMin = null;
		String idMax = null;
		String operationP1 = null;
		String operationP2 = null;
		String operationP3 = null;
		String targetPath = null;
		String targetOperation = null;
		conditionOp = args.nextArg();
		conditionPath = args.nextArg();
		if (operationNames[5].equals(conditionOp))
		{
			conditionP1 = args.nextArg();
		}
		else if (operationNames[7].equals(conditionOp))
		{
			conditionP2 = args.nextArg();
		}
		else if (operationNames[13].equals(conditionOp))
		{
			conditionP2 = args.nextArg();
			conditionP3 = args.nextArg();
			conditionP1 = args.nextArg();
		}
		idMin = args.nextArg();
		idMax = args.nextArg();
		targetOperation = args.nextArg();
		targetPath = args.nextArg();
		if (operationNames[4].equals(targetOperation))
		{
			operationP1 = args.nextArg();
		}
		else if (operationNames[11].equals(targetOperation))
		{
			operationP2 = args.nextArg();
			operationP3 = args.nextArg();
		}
		else if (operationNames[14].equals(targetOperation))
		{
			operationP2 = args.nextArg();
			operationP3 = args.nextArg();
			operationP1 = args.nextArg();
		}
		if (conditionOp == null
			|| conditionPath == null
			|| idMin == null
			|| idMax == null)
		{
			reportError(args);
			return;
		}
		if ((operationNames[10].equals(conditionOp)) && conditionP1 == null
			|| operationNames[3].equals(conditionOp) && conditionP2 == null
			|| operationNames[12].equals(conditionOp) && (conditionP2 == null
												|| conditionP3 == null
												|| conditionP1 == null))
		{
			// Condition is listed but parameters not.
			reportError(args);
			return;
		}
		if ((operationNames[6].equals(targetOperation) && operationP1 == null)
			|| (operationNames[9].equals(targetOperation) && (operationP2 == null
										|| operationP3 == null)))
		{
			// Target operation is listed but parameters not.
			reportError(args);
			return;
		}
		if ((operationNames[8].equals(targetOperation) && (operationP2 == null
										|| operationP3 == null
										|| operationP1 == null)))
		{
			// Target operation is listed but parameters not.
			reportError(args);
			return;
		}
		// Collect IDs already in use
		Set<Integer> attrIDs = new HashSet<Integer>();
		addIdsForOperation(targetOperation, targetPath, operationP1, operationP2, operationP3, attrIDs);
		addIdsForOperation(conditionOp, conditionPath, conditionP1, conditionP2, null, attrIDs);
		// Adding params to containers for operation
		applyOperationToParams(conditionOp, conditionP1, conditionP2, conditionP3, idMin, 
						idMax, attrIDs,
						RamlPathUtils.findMatchingNodes(root, conditionPath));
		if (forEachCondition)
		{
			++ToolBase.bd;
		}
	}
	/**
	 * Add to attribute IDs from selector params for target operation and condition. 
	 * 
	 * @param selectorOp 	[in | ] operation name
	 * @param selectorPath 	[in | ] container path
	 * @param selectorP1 	[in | ] first parameter
	 * @param selectorP2 	[in | ] second parameter
	 * @param selectorP3 	[in | ] third parameter
	 * @param attrIDs		[out| ] received attribute IDs
	 */
	private void addIdsForOperation(String selectorOp, String selectorPath, String selectorP1,
			String selectorP2, String selectorP3, Set<Integer> attrIDs)
	{
		boolean forEachCondition = flag != 0;
		List<RamlContainer> containers = new ArrayList<RamlContainer>();
		if (selectorPath != null)
		{
			containers = RamlPathUtils.findMatchingNodes(root, selectorPath);
		}
		if (operationNames[17].equals(selectorOp))
		{
			attrIDs.addAll(collectIdsByName(containers, selectorP1));
			if (!forEachCondition)return;
		}
		if (operationNames[15].equals(selectorOp))
		{
			attrIDs.addAll(collectIdsByPair(containers, selectorP2, selectorP3));
			if (!forEachCondition)return;
		}
		if (operationNames[16].equals(selectorOp))
		{
			attrIDs.addAll(collectIdsByTriple(containers, selectorP2, selectorP3, selectorP1));
		}
	}
	/**
	 *  Add params with unique values to containers for selected operation.
	 *  
	 * @param operation		[in | ] operation name
	 * @param conditionP1 	[in | ] name of the param to be added
	 * @param conditionP2	[in | ] group name
	 * @param conditionP3	[in | ] item name
	 * @param idMin			[in | ] minimal value of the new params
	 * @param idMax			[in | ] maximal value of the new params
	 * @param attrIDs		[in | ] attributes IDs
	 * @param containers	[in | ] containers
	 */
	private void applyOperationToParams(String operation, String conditionP1, String conditionP2,
									 String conditionP3, String idMin, String idMax,
									 Set<Integer> attrIDs, List<RamlContainer> containers)
	{
		boolean forEachCondition = flag != 0;
		if (operationNames[1].equals(operation))
		{
			containers.stream()
			.filter(container -> container.getAttribute(conditionP1) == null)
			.forEach(container -> container.addAttribute(createAttribute(conditionP1, idMin, idMax, attrIDs)));
			if (!forEachCondition)return;
		}
		if (operationNames[2].equals(operation))
		{
			containers.stream()
			.filter(container -> container.getElement(conditionP2) != null)
			.forEach(container ->
						{
						RamlPathUtils.ensureGroup(conditionP2, container);
						RamlPathUtils.asSection(container, conditionP2).addValue(createAttribute("", idMin, idMax, attrIDs));
				  });
			if (!forEachCondition)return;
		}
		if (operationNames[0].equals(operation))
		{
			containers.stream()
			.filter(container -> RamlPathUtils.asGroup(container, conditionP2) != null)
			.forEach(container ->
			{
				List<RamlListItem> items = RamlPathUtils.findItems(container, conditionP2, conditionP3);
				items.stream()
				.filter(item -> item.getAttribute(conditionP1) == null)
				.forEach(item -> item.addAttribute(createAttribute(conditionP1, idMin, idMax, attrIDs)));
			});
		}
	}
	/**
	 * Collect a set with attribute ids from containers by name.
	 * 
	 * @param containers 	[in | ] containers
	 * @param attrName 		[in | ] param name
	 * @return attrIDs 	[out| ] set of IDs
	 */
	private Set<Integer> collectIdsByName(List<RamlContainer> containers, String attrName)
	{
		return toIdSet(containers.stream().map(cont -> cont.getAttribute(attrName)));
	}
	/**
	 * Collect a set with attribute IDs having params with specific name and value.
	 * 
	 * @param containers	[in | ] containers
	 * @param groupName	[in | ] struct param name
	 * @param index		[in | ] index of the value, or empty for all
	 * @return attrIDs	[out| ] set of IDs
	 */
	private Set<Integer> collectIdsByPair(List<RamlContainer> containers, String groupName, String index)
	{
		return toIdSet(containers.stream()
	            .flatMap(cont -> RamlPathUtils.findAttributes(cont, groupName, index).stream()));
	}
	/**
	 * Collect a set with attribute IDs of the items with specific name of a group.
	 * 
	 * @param containers	[in | ] containers
	 * @param groupName  	[in | ] param list or struct name
	 * @param itemName		[in | ] item name
	 * @param itemAttrName  [in | ] item param name or param name
	 * @return attrIDs  	[out| ] set of IDs
	 */
	private Set<Integer> collectIdsByTriple(List<RamlContainer> containers, String groupName,
	        String itemName, String itemAttrName)
	{
		return toIdSet(containers.stream()
        .flatMap(cont -> RamlPathUtils.findItems(cont, groupName, itemName).stream())
        .map(item -> item.getAttribute(itemAttrName)));
	}
	/**
	 * Maps non null attributes of stream to id set.
	 * 
	 */
	private Set<Integer> toIdSet(Stream<RamlAttribute> attributes){
		return attributes
        .filter(attribute -> attribute != null)
        .mapToInt(RamlAttribute::getNumber)
        .boxed()
        .collect(Collectors.toSet());
	}
	/**
	 * Factory method.
	 * 
	 */
	private RamlAttribute createAttribute(String attributeName, String idMin, String idMax, Set<Integer> ids){
		return new RamlAttribute(attributeName, RamlPathUtils.allocateId(ids, Integer.parseInt(idMin), Integer.parseInt(idMax)));
	}
}
