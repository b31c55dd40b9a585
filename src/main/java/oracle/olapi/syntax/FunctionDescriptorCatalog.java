package oracle.olapi.syntax;

/**
 * The functions and solve-step operators known to validation, by name and category.
 */
final class FunctionDescriptorCatalog
{
    /** Category of the row functions. */
    static final int ROW_FUNCTION = 1;
    /** Category of the OLAP functions. */
    static final int OLAP_FUNCTION = 2;
    /** Category of the functions that return a query. */
    static final int QUERY_FUNCTION = 4;
    /** Category of the functions that return a condition. */
    static final int CONDITION_FUNCTION = 8;
    /** Category of the operators of an aggregation step. */
    static final int AGGREGATION_OPERATOR = 16;
    /** Category of the operators of an allocation step. */
    static final int ALLOCATION_OPERATOR = 32;
    /** Category of the AGGREGATE expression. */
    static final int AGGREGATE = 512;

    /**
     * The order matters. The first descriptor with a matching name and category that binds every
     * argument wins.
     */
    private static final FunctionDescriptor[] DESCRIPTORS = {
        new FunctionDescriptor("AGGREGATE", AGGREGATE, new FunctionDescriptorArgument[] {
            new FunctionDescriptorTypedExpressionArgument("expression", DataType.NUMBER_CATEGORY,
                FunctionDescriptorTypedExpressionArgument.LOSSLESS_TYPE, false, false)}, null),
        operator("SUM"),
        operator("AVG"),
        operator("MAX"),
        operator("MIN")
    };

    private FunctionDescriptorCatalog()
    {
    }

    /**
     * An aggregation or allocation operator takes optional numeric arguments, such as weights.
     */
    private static FunctionDescriptor operator(String name)
    {
        // One formal that is optional and repeating accepts zero or more numeric arguments.
        FunctionDescriptorArgument argument = new FunctionDescriptorTypedExpressionArgument(
            "argument", DataType.NUMBER_CATEGORY,
            FunctionDescriptorTypedExpressionArgument.NO_EFFECT, true, true);
        // The categories are distinct bits, so 16 | 32 = 48 puts each operator in both the
        // aggregation and allocation categories. A null result type leaves the arguments to decide
        // it.
        return new FunctionDescriptor(name, AGGREGATION_OPERATOR | ALLOCATION_OPERATOR,
            new FunctionDescriptorArgument[] {argument}, null);
    }

    /**
     * Finds the descriptor of that name, in a category of the mask, whose arguments match args,
     * and fills bindings with the bound arguments. The result type of the call is left in the
     * context's current data type.
     * @throws SyntaxException with errorMessageID if no descriptor matches
     */
    static FunctionDescriptor getValidFunctionDescriptor(String name, FunctionArgument[] args,
        FunctionArgument[] bindings, Object reserved1, Object reserved2, int categoryMask,
        String errorMessageID, ValidationContext cx)
    {
        for (int i = 0; i < DESCRIPTORS.length; i++)
        {
            FunctionDescriptor d = DESCRIPTORS[i];
            // A descriptor is a candidate only if its category shares a bit with the mask and its
            // name matches regardless of case.
            if (0 == (d.getCategory() & categoryMask) || !d.getName().equalsIgnoreCase(name))
                continue;
            // Cleared before each candidate so bindings from a failed try do not carry over.
            java.util.Arrays.fill(bindings, null);
            // The descriptor's result type is set before binding; with null, the argument bindings
            // decide it.
            cx.setCurrentDataType(d.getResultType());
            // Every argument must be consumed. For example, SUM with two numeric arguments binds
            // up to 2 and is accepted, while a shorter count or -1 moves on to the next candidate.
            if (args.length == bind(d.getArgumentsInternal(), args, bindings, cx))
                return d;
        }
        // Thrown when no descriptor of that name in the mask accepts the arguments.
        throw new SyntaxException(errorMessageID, name);
    }

    /**
     * Binds a call made inside owner: replaces args in place by their bound forms. The result
     * type of the call is left in the context's current data type.
     */
    static void bind(SyntaxObject owner, String name, FunctionArgument[] args, int categoryMask,
                     String errorMessageID, ValidationContext cx)
    {
        // The owner stays on the context while the arguments are bound.
        cx.push(owner);
        FunctionArgument[] bindings = new FunctionArgument[args.length];
        getValidFunctionDescriptor(name, args, bindings, null, null, categoryMask, errorMessageID,
            cx);
        // Copied back so the caller's array now holds the bound forms.
        System.arraycopy(bindings, 0, args, 0, args.length);
        cx.pop();
    }

    /**
     * Returns the index after the last bound argument, or -1 if a required argument fails.
     */
    private static int bind(FunctionDescriptorArgument[] formals, FunctionArgument[] args,
                            FunctionArgument[] bindings, ValidationContext cx)
    {
        int index = 0;
        for (int i = 0; i < formals.length; i++)
        {
            // Running past the end of args counts as no match. Trailing optional formals are then
            // skipped, and a required one fails.
            int next = index < args.length ? formals[i].validate(args, bindings, cx, index) : -1;
            if (-1 == next)
            {
                // An optional formal that does not match is skipped without using up an argument.
                if (formals[i].isOptional())
                    continue;
                return -1;
            }
            index = next;
            // A repeating formal keeps taking arguments until one fails or none are left; that
            // failure ends the run without an error.
            while (formals[i].isRepeating() && index < args.length)
            {
                next = formals[i].validate(args, bindings, cx, index);
                if (-1 == next)
                    break;
                index = next;
            }
        }
        // This can be less than args.length when trailing arguments went unmatched; the caller
        // rejects that case.
        return index;
    }
}
