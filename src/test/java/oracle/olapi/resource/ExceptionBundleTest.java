/*
 * Checks that ExceptionBundle.formatMessage picks its text by the default locale and fills in the
 * arguments, and that a string that is no key comes back as text. Each assertion sets the default
 * locale, and it is restored after each test.
 */
package oracle.olapi.resource;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class ExceptionBundleTest
{
    /**
     * Captured when the test instance is made, before any test changes the default.
     */
    private final Locale m_locale = Locale.getDefault();

    @After
    public void restoreLocale()
    {
        // Puts the default back so later tests run in the locale they started with.
        Locale.setDefault(m_locale);
    }

    @Test
    public void messageRendersInEachLanguage()
    {
        Object[] args = {"SALES"};
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("The cube \"SALES\" already has a CubeOrganization",
                     ExceptionBundle.formatMessage("CubeAlreadyDeployed", args));
        Locale.setDefault(new Locale("pt"));
        assertEquals("O cubo \"SALES\" j\u00e1 tem uma CubeOrganization",
                     ExceptionBundle.formatMessage("CubeAlreadyDeployed", args));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("\u7acb\u65b9 \"SALES\" \u5df2\u7ecf\u5177\u6709 CubeOrganization",
                     ExceptionBundle.formatMessage("CubeAlreadyDeployed", args));
    }

    @Test
    public void textThatIsNoKeyIsKeptWithItsArguments()
    {
        assertEquals("Unknown property type.", ExceptionBundle.formatMessage("Unknown property type.", null));
        // A string that is no key keeps its text, and its arguments follow after a colon, joined
        // by commas.
        assertEquals("NoSuchKey: a, b", ExceptionBundle.formatMessage("NoSuchKey", new Object[] {"a", "b"}));
    }
}
