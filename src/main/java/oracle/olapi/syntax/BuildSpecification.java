package oracle.olapi.syntax;

import java.util.List;

/**
 * A named list of build commands.
 */
public class BuildSpecification extends SyntaxObject
{
    /**
     * The build commands that belong to this build specification.
     */
    private BuildCommand[] m_Commands = null;
    private String m_Name = null;

    /**
     * Returns the build commands, of this build specification.
     * @algorithm Return the build commands, of this build specification.
     */
    private BuildCommand[] getCommandsInternal()
    {
        return m_Commands;
    }

    /**
     * @param name The name of this build specification.
     * @param commands Build commands that belong to this build specification.
     * @param doCopy Whether the commands array is copied.
     */
    private BuildSpecification(final String name,
                               final BuildCommand[] commands,
                               final boolean doCopy)
    {
        super();
        m_Name = name;
        validateValues(commands);

        // The list constructor passes an array built just for this object, so it skips the copy. A
        // caller's array is always cloned.
        if (doCopy)
            m_Commands = commands.clone();
        else
            m_Commands = commands;

        initialize();
    }

    private static BuildCommand[] createBuildCommandArray(final List<BuildCommand> commands)
    {
        // A null list gives a null array, which is passed unchanged to validateValues.
        if (null == commands)
            return null;

        // The array is sized exactly, so toArray fills it in list order.
        BuildCommand [] buildCommands = new BuildCommand[commands.size()];
        commands.toArray(buildCommands);
        return buildCommands;
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#validate(ValidationContext)
     */
    public SyntaxObject validate(ValidationContext validationContext)
    {
        // This specification is on the context only while the base validation runs; its commands
        // are validated after the pop.
        validationContext.push(this);
        super.validate(validationContext);
        validationContext.pop();
        validationContext.validateComponents(this, getCommandsInternal());
        return this;
    }

    /**
     * Answers if the definition, of this object, is complete and does not
     * require resolving any more unresolved root component objects. This
     * version of the method returns true if all the BuildCommands in the build specification
     * are definition complete. The SyntaxObject is definition complete if all
     * its BuildCommands are either not SyntaxObjects or if they are SyntaxObjects,
     * they answer true to the call to isDefinitionComplete(). In other words,
     * none of the definition arguments are unresolved root SyntaxObjects.
     */
    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(getCommandsInternal());
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#toSyntax(SyntaxPrintingContext)
     */
    void toSyntax(SyntaxPrintingContext context)
    {
        context.append("BUILD SPEC ");
        context.append(getName());

        printCommands(context);
    }

    /**
     * Also used by BuildItem for inline specs. The parentheses go on their own lines one indent
     * level out, each command goes on a new line at the current level, and the indent is unchanged
     * on return.
     */
    void printCommands(SyntaxPrintingContext context)
    {
        context.decrementIndent();     context.newLineAndIndent();
        context.incrementIndent();     context.append("(");

        for (int i = 0; i < getCommandsInternal().length; i++)
        {
            if (0 != i)
                context.append(", ");

            context.newLineAndIndent();
            context.print(getCommandsInternal()[i]);
        }

        context.decrementIndent();     context.newLineAndIndent();
        context.append(")");           context.incrementIndent();
    }

    /**
     * Constructs an instance of this class from a build command array.
     * @param name The name of this build specification.
     * @param commands Build commands for this build specification.
     */
    public BuildSpecification(final String name, final BuildCommand[] commands)
    {
        this(name, commands, true);
    }

    /**
     * @param name
     * @param commands
     */
    public BuildSpecification(final String name, final List<BuildCommand> commands)
    {
        this(name, createBuildCommandArray(commands), false);
    }

    /**
     * @param visitor
     * @param p
     */
    public Object visit(SyntaxObjectVisitor visitor, Object p)
    {
        return visitor.visitBuildSpecification(this, p);
    }

    /**
     * Returns the build commands, of this build specification.
     * @return Build commands, for this build specification.
     * @algorithm <p>1) Return a copy of the <link>BuildCommand</link>s belonging
     * to this build specification</p>
     */
    public BuildCommand[] getCommands()
    {
        return getCommandsInternal().clone();
    }

    /**
     * Returns the name of this build specification.
     * @return The name of this build specification.
     * @algorithm Return the name of this build specification.
     */
    public String getName()
    {
        return m_Name;
    }
}
