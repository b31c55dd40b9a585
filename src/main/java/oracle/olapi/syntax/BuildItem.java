package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmObject;

/**
 * An "item" that is part of the @link BuildCommand.
 */
public final class BuildItem extends SyntaxObject
{
    /**
     * Each public constructor sets at most one of the spec name and the inline spec and passes
     * null for the other.
     */
    private Buildable m_BuildObject = null;
    private String m_BuildSpecName = null;
    private BuildSpecification m_InlineBuildSpec = null;
    /**
     * Zero means no SCN; only values greater than zero are printed.
     */
    private long m_AsOfSCN = 0;

    /**
     * All public constructors delegate here. The build object must pass validateValue, while the
     * spec name, the inline spec and the SCN are stored unchecked.
     */
    private BuildItem(
        final Buildable buildObject,
        final String buildSpecName,
        final BuildSpecification inlineBuildSpec,
        final long asOfSCN)
    {
        super();
        validateValue(buildObject);

        m_BuildObject = buildObject;
        m_BuildSpecName = buildSpecName;
        m_InlineBuildSpec = inlineBuildSpec;
        m_AsOfSCN = asOfSCN;
        initialize();
    }

    /**
     * Validates the inline build specification, whose commands may hold names to resolve.
     */
    public SyntaxObject validate(ValidationContext context)
    {
        // A named spec has nothing to validate here; only an inline spec is passed to the context.
        if (null != m_InlineBuildSpec)
            context.validate(m_InlineBuildSpec);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // An item without an inline spec is always definition complete.
        return null == m_InlineBuildSpec || m_InlineBuildSpec.isDefinitionComplete();
    }

    void toSyntax(SyntaxPrintingContext context)
    {
        // The build object must also be an MdmObject, or this cast throws ClassCastException.
        context.appendIdentifier(((MdmObject)getBuildObject()).getID());

        // The spec name takes precedence over an inline spec. The output reads like "ID USING name
        // AS OF SCN 42".
        if (null != getBuildSpecName())
        {
            context.append(" USING ");
            context.append(getBuildSpecName());
        }
        else if (null != getInlineBuildSpecification())
        {
            context.append(" USING ");
            getInlineBuildSpecification().printCommands(context);
        }

        // A zero or negative SCN prints nothing.
        if (getAsOfSCN() > 0)
        {
            context.append(" AS OF SCN ");
            context.append(Long.toString(getAsOfSCN()));
        }
    }

    /**
     * Constructs an instance of this class with the build object.
     * @param buildObject The object to build.
     */
    public BuildItem(final Buildable buildObject)
    {
        this(buildObject, null, null, 0);
    }

    /**
     * Creates an instance of this class with the build object and the SCN
     * for this item.
     * @param buildObject The object to build.
     * @param SCN The SCN as of which this item is built; only printed when
     * greater than zero.
     */
    public BuildItem(final Buildable buildObject, final long SCN)
    {
        this(buildObject, null, null, SCN);
    }

    /**
     * Creates an instance of this class with the build object and specification
     * name.
     * @param buildObject The object to build.
     * @param specName The name of a pre-defined build specification.
     */
    public BuildItem(final Buildable buildObject, final String specName)
    {
        this(buildObject, specName, null, 0);
    }

    /**
     * Creates an instance of this class with build object, specification name
     * and the SCN for this item.
     * @param buildObject The object to build.
     * @param specName The name of a pre-defined build specification.
     * @param SCN The SCN as of which this item is built; only printed when
     * greater than zero.
     */
    public BuildItem(final Buildable buildObject, final String specName, final long SCN)
    {
        this(buildObject, specName, null, SCN);
    }

    /**
     * Creates an instance of this class with build object and build
     * specification. This action does not add a new build specification to the
     * specification collection of this build specification's domain. The build
     * specification is doesn't become a part of any of the build specification
     * collections.
     * @param buildObject The object to build.
     * @param buildSpec The build specification for this build item.
     */
    public BuildItem(final Buildable buildObject, final BuildSpecification buildSpec)
    {
        this(buildObject, null, buildSpec, 0);
    }

    /**
     * Creates an instance of this class with build spec, the build object and
     * the SCN. This action does not add a new build
     * specification to the
     * specification collection of this build specification's domain. The build
     * specification is doesn't become a part of any of the build specification
     * collections.
     * @param buildObject The object to build.
     * @param buildSpec The build specification for this build item.
     * @param SCN The SCN as of which this item is built; only printed when
     * greater than zero.
     */
    public BuildItem(final Buildable buildObject, final BuildSpecification buildSpec, final long SCN)
    {
        this(buildObject, null, buildSpec, SCN);
    }

    /**
     * @param p
     * @see oracle.olapi.syntax.SyntaxObject#visit(oracle.olapi.syntax.SyntaxObjectVisitor, Object)
     */
    public Object visit(SyntaxObjectVisitor visitor, Object p)
    {
        return visitor.visitBuildItem(this, p);
    }

    /**
     * Returns the name of a pre-defined build specification, used for
     * this build item.
     * @return The name of a pre-defined build specification, if one was used
     * for this build item. When this method returns <code>NULL</code> then the
     * in-line build specification should be used for this build item.
     */
    public String getBuildSpecName() {return m_BuildSpecName;}

    /**
     * Returns the object that this buid item describes.
     * @return The object that this buid item describes.
     */
    public Buildable getBuildObject() {return m_BuildObject;}

    /**
     * Returns the in-line build specification for this build item.
     * @return The in-line build specification for this build item. When this
     * methods returns <code>NULL</code> then a predefined build specification
     * must be used for this build item.
     */
    public BuildSpecification getInlineBuildSpecification() {return m_InlineBuildSpec;}

    /**
     * Returns the SCN for the build item.
     * @return The SCN for the build item.
     */
    public long getAsOfSCN() {return m_AsOfSCN;}
}
