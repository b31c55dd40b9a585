package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDescription;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * Finds the languages in which objects have persistent descriptions.
 */
public final class PersistentLanguageFetcher {

	private PersistentLanguageFetcher() {
	}

	/**
	 * Gets the languages (Strings, each once) of the persistent descriptions of
	 * the objects of the given IDs.
	 */
	public static List fetchPersistentLanguages(String[] ids, DataProvider dp) {
		List languages = new ArrayList();
		BaseMetadataProvider provider = BaseMetadataProvider.getProvider(dp);
		// When no provider is found, the result is an empty list, never null.
		if (null == provider) {
			return languages;
		}
		for (String id : ids) {
			MetadataObject obj = provider.fetchMetadataObject(id);
			// IDs that fetch nothing, or fetch something that is not an MdmObject, are skipped.
			// instanceof is also false for null.
			if (!(obj instanceof MdmObject)) {
				continue;
			}
			for (Object desc : ((MdmObject) obj).getDescriptions()) {
				String language = ((MdmDescription) desc).getLanguage();
				// Null languages are left out. The contains check keeps each language once, in the
				// order first seen.
				if (((MdmDescription) desc).isPersistent() && null != language && !languages.contains(language)) {
					languages.add(language);
				}
			}
		}
		return languages;
	}
}
