package oracle.olapi.session;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.resource.ExceptionBundle;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Branch;
import oracle.olapi.transaction.NotCommittableException;

/**
 * The session of a DataProvider: its root transaction, its Branch if one is open, and its
 * language.
 */
public class UserSession
{
  // The language of the descriptions read and written when none is named.
  private static final String DEFAULT_LANGUAGE = "AMERICAN";

  private DataProvider m_DataProvider;
  private BaseTransaction m_RootBaseTransaction = null;
  private Branch m_Branch = null;
  private boolean m_CreatingBranch = false;

  /**
   * Creates the session of the given DataProvider.
   */
  public UserSession(DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
  }

  /**
   * @return the DataProvider of this session.
   */
  public DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  /**
   * @return the open Branch of this session, or null.
   */
  public Branch getBranch()
  {
    return m_Branch;
  }

  /**
   * Makes the given Branch the session's branch. Open work is committed first, outside the
   * branch; the root then hands over to a fresh one, which is numbered after the branch and so
   * sits inside it.
   *
   * @throws IllegalStateException if the session already has a branch
   */
  public void setBranch(Branch branch)
  {
    // A session holds at most one branch; another can be set only after branchClosed has cleared
    // this one.
    if (null != m_Branch)
    {
      throw new IllegalStateException(ExceptionBundle.formatMessage("BranchActive", null));
    }
    BaseTransaction root = getRootBaseTransaction();
    if (null != root)
    {
      // While the flag is set, the committed root stays in place instead of being replaced.
      m_CreatingBranch = true;
      try
      {
        // This commit runs before m_Branch is set, so the open work is committed outside the
        // branch.
        root.commit();
      }
      finally
      {
        // Cleared in finally so a failed commit cannot leave isCreatingBranch true; m_Branch then
        // stays null.
        m_CreatingBranch = false;
      }
    }
    // Set before the root is handed over, so the fresh root is made after the branch and sits
    // inside it.
    m_Branch = branch;
    if (null != root)
    {
      try
      {
        root.getBaseTransactionProvider().commitRootTransaction(root, false);
      }
      catch (NotCommittableException e)
      {
        // Without rewriting definitions, nothing is checked here.
      }
    }
  }

  /**
   * Called by the Branch when it has closed.
   */
  public void branchClosed()
  {
    // Once cleared, setBranch may be called again.
    m_Branch = null;
  }

  /**
   * @return true while a Branch is being made for this session.
   */
  public boolean isCreatingBranch()
  {
    return m_CreatingBranch;
  }

  /**
   * @return the root transaction of this session, or null before the first use.
   */
  public BaseTransaction getRootBaseTransaction()
  {
    return m_RootBaseTransaction;
  }

  /**
   * Sets the root transaction of this session.
   */
  public void setRootBaseTransaction(BaseTransaction root)
  {
    m_RootBaseTransaction = root;
  }

  /**
   * @param fromServer whether to ask the server; without one, the session's language is given
   * @return the language of descriptions read and written without a language.
   */
  public String getDefaultLanguage(boolean fromServer)
  {
    return DEFAULT_LANGUAGE;
  }
}
