package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * A Symmetric condition is a collection of simple conditions with a target
 * dimension.
 * 
 */
public final class SymmetricCondition extends SyntaxObject {
	//
	// Member variables
	//
	private SymmetricConditionElement[] m_Elements;

	//
	//
	private SymmetricConditionElement[] getElementsInternal() {
		return m_Elements;
	}

	//
	//
	//
	private SymmetricCondition(SymmetricConditionElement[] elements,
			boolean okToClone) {
		// Dimensions are compared by reference, so two distinct objects for the same dimension are
		// not caught; the check is quadratic in the element count.
		validateValues(elements);

		//ensure unique dimensions
		for (int i = 0; i < elements.length; i++) {
			MdmPrimaryDimension dim = elements[i].getDimension();

			for (int j = i + 1; j < elements.length; j++) {
				if (elements[j].getDimension() == dim) {
					throw new SyntaxException("DuplicateDimension",
							dim.getName());
				}
			}
		}

		// Arrays built from lists are not shared and are stored without cloning.
		if (okToClone)
			m_Elements = elements.clone();
		else
			m_Elements = elements;

		initialize();
	}

	private SymmetricCondition(MdmPrimaryDimension[] dimensions,
			Condition[] conditions, boolean okToClone) {
		validateValues(dimensions);
		validateValues(conditions);

		// Dimensions and conditions are paired by index, so both arrays must be the same length.
		if (dimensions.length != conditions.length)
			throw new SyntaxException("ArraySizeMismatch");

		// Each element is built while duplicates are checked, so a duplicate throws before
		// initialize runs.
		m_Elements = new SymmetricConditionElement[dimensions.length];

		//ensure unique dimensions
		for (int i = 0; i < dimensions.length; i++) {
			MdmPrimaryDimension dim = dimensions[i];

			for (int j = i + 1; j < dimensions.length; j++)
				if (dimensions[j] == dim) {
					throw new SyntaxException("DuplicateDimension",
							dim.getName());
				}

			m_Elements[i] = new SymmetricConditionElement(dim, conditions[i]);
		}

		initialize();
	}

	/**
	 * Helper method to convert a java.util.List of
	 * SymmetricConditionElement objects to an array.
	 * 
	 * @param list
	 *            java.util.List
	 * @return SymmetricConditionElement[] SymmetricConditionElement[] array
	 * 
	 */
	private static SymmetricConditionElement[] createSymmetricConditionElementArray(
			List<SymmetricConditionElement> list) {
		// A null list yields null, which validateValues in the constructor then rejects.
		if (null == list)
			return null;

		SymmetricConditionElement[] elements = new SymmetricConditionElement[list
				.size()];

		list.toArray(elements);

		return elements;
	}

	/**
	 * Helper method to convert a java.util.List of Condition objects to an
	 * array.
	 * 
	 * @param conditionList
	 *            java.util.List
	 * @return Condition[] array of condition objects
	 * 
	 */
	private static Condition[] createConditionArray(
			List<Condition> conditionList) {
		if (null == conditionList)
			return null;

		Condition[] conditions = new Condition[conditionList.size()];

		conditionList.toArray(conditions);

		return conditions;
	}

	/**
	 * Helper method to convert a java.util.List of MdmPrimaryDimension objects
	 * to an array.
	 * 
	 * @param dimensionList
	 *            java.util.List
	 * @return MdmPrimaryDimension[] array of MdmPrimaryDimension objects
	 * 
	 */
	private static MdmPrimaryDimension[] createMdmPrimaryDimensionArray(
			List<MdmPrimaryDimension> dimensionList) {
		if (null == dimensionList)
			return null;

		MdmPrimaryDimension[] dimensionArray = new MdmPrimaryDimension[dimensionList
				.size()];

		dimensionList.toArray(dimensionArray);

		return dimensionArray;
	}

	/**
	 * Override validates the elements.
	 * 
	 * @return SyntaxObject
	 * @param context
	 *            ValidationContext
	 */
	@Override
	public SyntaxObject validate(ValidationContext context) {
		context.push(this);

		super.validate(context);

		// The context is popped before the elements are validated, so each element is validated
		// outside this object's context entry.
		context.pop();

		context.validateComponents(this, getElementsInternal());

		return this;
	}

	/**
	 * Override that determines if the object state complete.
	 * 
	 * @return boolean
	 */
	@Override
	protected boolean checkIfDefinitionIsComplete() {
		return areComponentsComplete(getElementsInternal());
	}

	/**
	 * Override outputs a symmetric condition syntax.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 */
	@Override
	void toSyntax(SyntaxPrintingContext context) {
		// Elements are separated by a comma and a new line, with no separator before the first.
		for (int i = 0; i < getElementsInternal().length; i++) {
			if (0 != i) {
				context.append(", ");
				context.newLineAndIndent();
			}

			context.print(getElementsInternal()[i]);
		}
	}

	//
	//
	//

	/**
	 * Initializes the symmetric condition from an array of dimensions and an
	 * array of conditions.
	 * 
	 * @param dimensions
	 *            array of dimensions
	 * @param conditions
	 *            array of conditions
	 */
	public SymmetricCondition(MdmPrimaryDimension[] dimensions,
			Condition[] conditions) {
		this(dimensions, conditions, true);
	}

	/**
	 * Initialize symmetric condition from java.util.List of dimensions and a
	 * java.util.List of conditions.
	 * 
	 * @param dimensionList
	 *            instance of java.util.List
	 * @param conditionList
	 *            instance of java.util.List
	 */
	public SymmetricCondition(List<MdmPrimaryDimension> dimensionList,
			List<Condition> conditionList) {
		this(createMdmPrimaryDimensionArray(dimensionList),
				createConditionArray(conditionList), false);
	}

	/**
	 * Initializes the symmetric condition from an array of
	 * SymmetricConditionElement(dimension, condition) pairings.
	 * 
	 * @param elements
	 *            array of dimension, condition pairs
	 */
	public SymmetricCondition(SymmetricConditionElement[] elements) {
		this(elements, true);
	}

	/**
	 * Initializes symmetric condition from a java.util.List of
	 * SymmetricConditionElement objects.
	 * 
	 * @param list
	 *            instance of java.util.List
	 */
	public SymmetricCondition(List<SymmetricConditionElement> list) {
		this(createSymmetricConditionElementArray(list), false);
	}

	/**
	 * Override that calls
	 * SyntaxObjectVisitor.visitSymmetricCondition(this, arg).
	 * 
	 * @return Object
	 * @param visitor
	 *            SyntaxObjectVisitor
	 * @param arg
	 *            Object
	 * @see oracle.olapi.syntax.SyntaxObjectVisitor
	 */
	@Override
	public Object visit(SyntaxObjectVisitor visitor, Object arg) {
		return visitor.visitSymmetricCondition(this, arg);
	}

	/**
	 * Returns the dimensions associated with the symmetric condition elements.
	 * 
	 * @return MdmPrimaryDimension[] array of dimensions
	 */
	public MdmPrimaryDimension[] getDimensions() {
		// Built fresh on each call in element order, so changes to the result do not affect this
		// object.
		MdmPrimaryDimension[] dimensions = new MdmPrimaryDimension[m_Elements.length];

		for (int i = 0; i < m_Elements.length; i++)
			dimensions[i] = m_Elements[i].getDimension();

		return dimensions;
	}

	/**
	 * Returns an array of condition objects associated with the symmetric
	 * condition elements.
	 * 
	 * @return Condition[] array of conditions
	 */
	public Condition[] getConditions() {
		Condition[] conditions = new Condition[m_Elements.length];

		for (int i = 0; i < m_Elements.length; i++)
			conditions[i] = m_Elements[i].getCondition();

		return conditions;
	}

	/**
	 * Returns the elements associated with the symmetric condition.
	 * 
	 * @return SymmetricConditionElement[] array of elements
	 */
	public SymmetricConditionElement[] getElements() {
		// A copy is returned so callers cannot replace internal elements.
		return getElementsInternal().clone();
	}
};
//End SymmetricCondition.java
