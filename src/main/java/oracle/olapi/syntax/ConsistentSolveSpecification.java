package oracle.olapi.syntax;

import java.util.List;

/**
 * A SOLVE specification made of <link>ConsistentSolveCommand</link>s.
 */
public class ConsistentSolveSpecification extends SyntaxObject
{
    /**
     * The solve commands that belong to this solve specification.
     */
    private ConsistentSolveCommand[] m_Commands = null;

    /**
     * Returns the solve commands, of this solve specification.
     * @algorithm Return the solve commands, of this solve specification.
     */
    private ConsistentSolveCommand[] getCommandsInternal()
    {
        return m_Commands;
    }

    /**
     * @param commands Solve commands that belong to this solve specification.
     * @param doCopy Whether the commands array is copied.
     */
    private ConsistentSolveSpecification(final ConsistentSolveCommand[] commands,
                               final boolean doCopy)
    {
        super();
        validateValues(commands);

        // Only the list constructor skips the copy, because its array is built just for this
        // object.
        if (doCopy)
            m_Commands = commands.clone();
        else
            m_Commands = commands;

        initialize();
    }

    private static ConsistentSolveCommand[] createConsistentSolveCommandArray(final List<ConsistentSolveCommand> commands)
    {
        if (null == commands)
            return null;

        ConsistentSolveCommand [] csCommands = new ConsistentSolveCommand[commands.size()];
        commands.toArray(csCommands);
        return csCommands;
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#validate(ValidationContext)
     */
    public SyntaxObject validate(ValidationContext validationContext)
    {
        // This specification is on the context only while the base validation runs; the commands
        // are validated after the pop.
        validationContext.push(this);
        super.validate(validationContext);
        validationContext.pop();

        // each command is replaced by the object its validation returns
        for (int i = 0; i < getCommandsInternal().length; i++)
        {
            // The replacement is written into this object's own array, which no caller holds: the
            // array constructor clones its input and getCommands returns a copy. Every command
            // must be a SyntaxObject, or the cast throws ClassCastException.
            getCommandsInternal()[i] = (ConsistentSolveCommand)validationContext.validate((SyntaxObject)getCommandsInternal()[i]);
        }
        return this;
    }

    /**
     * Answers if the definition, of this object, is complete and does not
     * require resolving any more unresolved root component objects. This
     * version of the method returns true if all the ConsistentSolveCommands in the solve specification
     * are definition complete. In other words,
     * none of the commands are unresolved root SyntaxObjects.
     */
    protected boolean checkIfDefinitionIsComplete()
    {
        for (int i = 0; i < getCommandsInternal().length; i++)
        {
            // Stops at the first command that is not definition complete.
            if (false == ((SyntaxObject)getCommandsInternal()[i]).isDefinitionComplete())
                return false;
        }

        return true;
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#toSyntax(SyntaxPrintingContext)
     */
    void toSyntax(SyntaxPrintingContext context)
    {
        // Prints "SOLVE", then the commands in parentheses, one per line, with the indent restored
        // afterwards, as in BuildSpecification.printCommands.
        context.append("SOLVE ");

        context.decrementIndent();     context.newLineAndIndent();
        context.incrementIndent();     context.append("(");

        for (int i = 0; i < getCommandsInternal().length; i++)
        {
            if (0 != i)
                context.append(", ");

            context.newLineAndIndent();
            context.print((SyntaxObject)getCommandsInternal()[i]);
        }

        context.decrementIndent();     context.newLineAndIndent();
        context.append(")");           context.incrementIndent();
    }

    /**
     * Constructs an instance of this class from a solve command array.
     * @param commands Solve commands for this solve specification.
     */
    public ConsistentSolveSpecification(final ConsistentSolveCommand[] commands)
    {
        this(commands, true);
    }

    /**
     * @param commands
     */
    public ConsistentSolveSpecification(final List<ConsistentSolveCommand> commands)
    {
        this(createConsistentSolveCommandArray(commands), false);
    }

    /**
     * @param visitor
     * @param p
     */
    public Object visit(SyntaxObjectVisitor visitor, Object p)
    {
        return visitor.visitConsistentSolveSpecification(this, p);
    }

    /**
     * Returns the solve commands, of this solve specification.
     * @return Solve commands, for this solve specification.
     * @algorithm <p>1) Return a copy of the <link>ConsistentSolveCommand</link>s
     * belonging to this solve specification</p>
     */
    public ConsistentSolveCommand[] getCommands()
    {
        return getCommandsInternal().clone();
    }
}
