/*
 * Gives a default visitor for the syntax tree in which each visit method passes the node and info,
 * unchanged, on to the method for its more general category. Every chain ends at
 * visitSyntaxObject, which returns null. A subclass can therefore override one general method,
 * such as visitCondition or visitSimpleCommand, to handle a whole family of node types, and
 * override a specific method to single one out. Nodes call into the visitor through
 * SyntaxObject.visit, and whatever the last method returns is the result.
 */
package oracle.olapi.syntax;

public class SyntaxObjectVisitor
{

  /**
   * Over clauses go straight to the base method.
   */
  public Object visitAggregateOverClause(AggregateOverClause agg, Object info)
  {
    return visitSyntaxObject(agg, info); 
  }

  /**
   * A members clause first reaches the over-clause handler, so overriding visitAggregateOverClause
   * covers both.
   */
  public Object visitAggregateOverMembersClause(AggregateOverMembersClause agg, Object info)
  {
    return visitAggregateOverClause(agg, info); 
  }

  public Object visitAggregationCase(AggregationCase agg, Object info)
  {
    return visitSyntaxObject(agg, info); 
  }

  /**
   * The chain runs visitSolveStepCommand, then visitSimpleCommand, then visitBuildCommand, then
   * visitSyntaxObject, so aggregation and allocation commands reach any override on those levels.
   */
  public Object visitAggregationCommand(AggregationCommand x, Object info)
  {
    return visitSolveStepCommand(x, info); 
  }
 
  /**
   * Typed expressions of every kind funnel into visitTypedExpression and from there into
   * visitExpression.
   */
  public Object visitAggregationFunctionExpression(AggregationFunctionExpression x, Object
    info)
  {
    return visitTypedExpression(x, info); 
  }
 
  public Object visitAnalyzeCommand(AnalyzeCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
 
  public Object visitAllocationCommand(AllocationCommand x, Object info)
  {
    return visitSolveStepCommand(x, info); 
  }
 
  public Object visitAssignmentCommand(AssignmentCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
 
  /**
   * Every query kind, including base, OLAP function and unresolved queries, ends in visitQuery.
   */
  public Object visitBaseQuery(BaseQuery x, Object info)
  {
    return visitQuery(x, info); 
  }
 
  public Object visitBetweenCondition(BetweenCondition x, Object info)
  {
    return visitCondition(x, info); 
  }
 
  public Object visitBinaryOperatorCondition(BinaryOperatorCondition x, Object info)
  {
    return visitCondition(x, info); 
  }
 
  /**
   * Row-level expressions reach visitRowExpression first, then the typed-expression level.
   */
  public Object visitBinaryOperatorExpression(BinaryOperatorExpression x, Object info)
  {
    return visitRowExpression(x, info); 
  }

  public Object visitBuildItem(BuildItem x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
  
  public Object visitBuildProcess(BuildProcess x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitBuildSpecification(BuildSpecification x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitColumnExpression(ColumnExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }

  public Object visitCaseExpression(CaseExpression x, Object info)
  {
    return visitRowExpression(x, info); 
  }

  public Object visitBuildCommand(BuildCommand x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitComparisonCondition(ComparisonCondition x, Object info)
  {
    return visitCondition(x, info); 
  }
 
  public Object visitCompileCommand(CompileCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
 
  /**
   * A Condition goes to visitExpression, which the call shows is a supertype, so overriding
   * visitExpression also catches every condition.
   */
  public Object visitCondition(Condition x, Object info)
  {
    return visitExpression(x, info); 
  }
 
  public Object visitConsistentSolveSpecification(ConsistentSolveSpecification x, Object info)
  {
    return visitSyntaxObject(x, info);
  }
 
  public Object visitDataObject(DataObject x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitDateExpression(DateExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
 
  /**
   * Takes a DimensionArgument and forwards to visitDimensionArgument, so one override of the
   * latter handles unresolved arguments as well.
   */
  public Object visitUnresolvedDimensionArgument(DimensionArgument x, Object info)
  {
    return visitDimensionArgument(x, info); 
  }

  public Object visitDimensionArgument(DimensionArgument x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }

  /**
   * The four dimension maintenance commands share visitMaintainDimensionCommand before they reach
   * the simple-command level.
   */
  public Object visitDimensionDeleteCommand(DimensionDeleteCommand x, Object info)
  {
    return visitMaintainDimensionCommand(x, info);
  }
 
  public Object visitDimensionInsertCommand(DimensionInsertCommand x, Object info)
  {
    return visitMaintainDimensionCommand(x, info); 
  }
 
  public Object visitDimensionMergeCommand(DimensionMergeCommand x, Object info)
  {
    return visitMaintainDimensionCommand(x, info); 
  }
 
  public Object visitDimensionUpdateCommand(DimensionUpdateCommand x, Object info)
  {
    return visitMaintainDimensionCommand(x, info); 
  }
 
  /**
   * Expressions pass through visitDataObject before the base method.
   */
  public Object visitExpression(Expression x, Object info)
  {
    return visitDataObject(x, info); 
  }
 
  public Object visitFunctionCondition(FunctionCondition x, Object info)
  {
    return visitCondition(x, info); 
  }
  
  /**
   * A group command goes straight to visitBuildCommand and skips visitSimpleCommand, so a
   * simple-command override never sees it.
   */
  public Object visitGroupCommand(GroupCommand x, Object info)
  {
    return visitBuildCommand(x, info);
  }
  
  public Object visitHierarchicalCondition(HierarchicalCondition x, Object info)
  {
    return visitCondition(x, info); 
  }

  public Object visitIdentifierArgument(IdentifierArgument x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitIntervalExpression(IntervalExpression x, Object info)
  {
    return visitRowExpression(x, info); 
  }
 
  public Object visitIntervalLiteralExpression(IntervalLiteralExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }

  public Object visitIsCondition(IsCondition x, Object info)
  {
    return visitCondition(x, info); 
  }
 
  public Object visitKeywordArgument(KeywordArgument x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
  
  public Object visitLikeCondition(LikeCondition x, Object info)
  {
    return visitCondition(x, info);
  }
  
  /**
   * A list comparison climbs two levels, through visitComparisonCondition and then visitCondition.
   */
  public Object visitListComparisonCondition(ListComparisonCondition x, Object info)
  {
    return visitComparisonCondition(x, info);
  }
 
  public Object visitLiteralExpression(LiteralExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
 
  public Object visitMaintainDimensionCommand(MaintainDimensionCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
 
  public Object visitModelCommand(ModelCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
 
  public Object visitNotCondition(NotCondition x, Object info)
  {
    return visitCondition(x, info); 
  }
 
  public Object visitNullExpression(NullExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
 
  /**
   * As an example chain, a number goes through visitLiteralExpression, visitTypedExpression,
   * visitExpression, visitDataObject and then visitSyntaxObject, and returns null unless one of
   * those is overridden.
   */
  public Object visitNumberExpression(NumberExpression x, Object info)
  {
    return visitLiteralExpression(x, info);
  }
 
  public Object visitOLAPDMLExpression(OLAPDMLExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
 
  public Object visitOLAPFunctionExpression(OLAPFunctionExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
 
  public Object visitOLAPFunctionQuery(OLAPFunctionQuery x, Object info)
  {
    return visitQuery(x, info); 
  }

  public Object visitOrderByClause(OrderByClause x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitOrderByElement(OrderByElement x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitPlaceholderExpression(PlaceholderExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
 
  public Object visitQualifier(Qualifier x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitQDRExpression(QDRExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
  
  /**
   * Row expressions sit under typed expressions, so a typed-expression override also receives
   * binary, unary, case, interval and time-zone expressions.
   */
  public Object visitRowExpression(RowExpression x, Object info)
  {
    return visitTypedExpression(x, info); 
  }
 
  public Object visitRowFunctionExpression(RowFunctionExpression x, Object info)
  {
    return visitRowExpression(x, info); 
  }

  public Object visitSearchedCase(SearchedCase sc, Object info)
  {
    return visitSyntaxObject(sc, info);
  }

  public Object visitSearchedCaseExpression(SearchedCaseExpression x, Object info)
  {
    // Both kinds of case expression share visitCaseExpression, while the case branches
    // SearchedCase and SimpleCase go straight to the base method.
    return visitCaseExpression(x, info); 
  }

  public Object visitClearCommand(ClearCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
  
  public Object visitSimpleCase(SimpleCase sc, Object info)
  {
    return visitSyntaxObject(sc, info);
  }
 
  public Object visitSimpleCaseExpression(SimpleCaseExpression x, Object info)
  {
    return visitCaseExpression(x, info); 
  }
 
  public Object visitStarArgument(StarArgument x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitStringExpression(StringExpression x, Object info)
  {
    return visitLiteralExpression(x, info); 
  }

  /**
   * A symmetric condition goes to the base method, not to visitCondition, so a condition override
   * does not receive it.
   */
  public Object visitSymmetricCondition(SymmetricCondition x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
 
  public Object visitSymmetricConditionElement(SymmetricConditionElement x, Object info)
  {
    return visitSyntaxObject(x, info); 
  }
  
  public Object visitTimeZoneExpression(TimeZoneExpression x, Object info)
  {
    return visitRowExpression(x, info); 
  }
 
  public Object visitTypedExpression(TypedExpression x, Object info) 
  {
    return visitExpression(x, info);
  }

  public Object visitUnaryOperatorExpression(UnaryOperatorExpression x, Object info)
  {
    return visitRowExpression(x, info); 
  }

  public Object visitValueComparisonCondition(ValueComparisonCondition x, Object info)
  {
    return visitComparisonCondition(x, info); 
  }

  public Object visitOLAPDMLCommand(OLAPDMLCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
  
  public Object visitPLSQLCommand(PLSQLCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
 
  public Object visitLoadCommand(LoadCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }
 
  /**
   * Every simple command, and every command built on one, ends at visitBuildCommand.
   */
  public Object visitSimpleCommand(SimpleCommand x, Object info)
  {
    return visitBuildCommand(x, info);
  }
 
  public Object visitSolveCommand(SolveCommand x, Object info)
  {
    return visitSimpleCommand(x, info);
  }

  public Object visitSQLDataType(SQLDataType t, Object info)
  {
    return visitSyntaxObject(t, info); 
  }

  public Object visitSolveStepCommand(SolveStepCommand x, Object info)
  {
    return visitSimpleCommand(x, info); 
  }

  /**
   * The end of every chain ignores info and returns null, so an unhandled node gives null.
   */
  public Object visitSyntaxObject(SyntaxObject o, Object info)
  {
    return null;
  }

  public Object visitUnresolvedExpression(UnresolvedExpression x, Object info) 
  {
    return visitTypedExpression(x, info);
  }

  public Object visitUnresolvedQuery(UnresolvedQuery x, Object info) 
  {
    return visitQuery(x, info); 
 }
 
  /**
   * Reached by every query kind before the base method.
   */
  public Object visitQuery(Query x, Object info) 
  {
    return visitSyntaxObject(x, info); 
 }
 
  /**
   * From clauses and their elements skip any intermediate category.
   */
  public Object visitFromClause(FromClause x, Object info) 
  {
    return visitSyntaxObject(x, info); 
 }
 
  public Object visitFromClauseElement(FromClauseElement x, Object info) 
  {
    return visitSyntaxObject(x, info); 
 }
}
