/*
 * Supplies Portuguese text for exception and error messages, keyed by the same identifiers used in
 * the rest of the resource package, so that ResourceBundle.getBundle can pick this class when the
 * requested locale is Portuguese and the base name matches. All the text sits in one static
 * two-column table: column 0 is the lookup key and column 1 is the translated string. Many values
 * carry numbered placeholders such as {0}, {1} and {2}, which a caller fills in before display;
 * for example, ErrorDescription takes four arguments. Some entries, such as the facility code
 * prefixes like ENG or MDP, map a key to identical text.
 */
package oracle.olapi.resource;

import java.util.ListResourceBundle;

/**
 * Portuguese translation for exception strings.
 */
public final class ExceptionBundle_pt extends ListResourceBundle
{
    /**
     * Provides the resource contents.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static table itself rather than a copy. ListResourceBundle calls this
        // method when it first needs a lookup, then builds its key-to-value map from the rows.
        // Each row must keep a String key first and a non-null value second, because
        // ListResourceBundle rejects null entries. A key missing from this table is looked up in
        // the parent bundle, following the standard ResourceBundle fallback chain. Any key added
        // to another language's bundle should also get a row here, or Portuguese users see the
        // parent bundle's text for it.
        return _contents;
    }

    // The translated strings.
    private static final Object[][] _contents = {
        {"11g method", "S\u00f3 \u00e9 poss\u00edvel chamar o m\u00e9todo no modo de compatibilidade da 11g"},
        {"10g method", "S\u00f3 \u00e9 poss\u00edvel chamar o m\u00e9todo no modo de compatibilidade da 10g"},
        {"UnsupportedFeature", "A funcionalidade pedida n\u00e3o \u00e9 suportada"},

        // Error messages.
        {"UnsupportedFeature2", "A funcionalidade pedida n\u00e3o \u00e9 suportada: \"{0}\""},
        {"UnsupportedOperation", "A opera\u00e7\u00e3o pedida n\u00e3o \u00e9 suportada"},
        {"UnsupportedOperation2", "A opera\u00e7\u00e3o pedida n\u00e3o \u00e9 suportada: \"{0}\""},
        {"UnmatchedInputs", "A inst\u00e2ncia de origem tem entradas de dados sem correspond\u00eancia"},
        {"DataProviderMismatch", "N\u00e3o \u00e9 poss\u00edvel combinar inst\u00e2ncias de Origem de diferentes DataProviders"},
        {"NonNullStringValueExpected", "Era esperado um valor de Cadeia de Caracteres n\u00e3o nulo"},
        {"CursorManagerSpecificationExpired", "A CursorManagerSpecification j\u00e1 n\u00e3o \u00e9 v\u00e1lida"},
        {"TemplateLocked", "O objecto do Modelo foi bloqueado por outra transac\u00e7\u00e3o"},
        {"PrepareLock", "Outra subtransac\u00e7\u00e3o da mesma transac\u00e7\u00e3o pai det\u00e9m o PREPARE. Enquanto o PREPARE dessa subtransac\u00e7\u00e3o n\u00e3o falhar ou enquanto n\u00e3o for confirmado ou anulado, n\u00e3o \u00e9 poss\u00edvel a nenhuma outra subtransac\u00e7\u00e3o do mesmo pai efectuar o PREPARE."},
        {"ObjectLock", "Outra transac\u00e7\u00e3o bloqueou este objecto"},
        {"NotCommittable", "A transac\u00e7\u00e3o n\u00e3o \u00e9 pass\u00edvel de confirma\u00e7\u00e3o: \"{0}\""},
        {"ServerPrepareError", "O servidor determinou que a consulta \u00e9 inv\u00e1lida e impediu o passo PREPARE da transac\u00e7\u00e3o"},
        {"InvalidIncrementalChanges", "As altera\u00e7\u00f5es incrementais efectuadas desde a \u00faltima vez que foram enviados dados para o servidor s\u00e3o inv\u00e1lidas."},

        {"WriteLock", "N\u00e3o \u00e9 poss\u00edvel obter um bloqueio para o objecto actual"},
        {"NotPrepared", "N\u00e3o \u00e9 poss\u00edvel confirmar a transac\u00e7\u00e3o, porque n\u00e3o estava preparada"},
        {"TransactionInactive", "A opera\u00e7\u00e3o falhou, porque a transac\u00e7\u00e3o j\u00e1 n\u00e3o est\u00e1 activa"},
        {"TransactionalObjectInvalid", "O objecto n\u00e3o \u00e9 v\u00e1lido na transac\u00e7\u00e3o actual"},

        {"MustCommitIncrementalTransaction", "A opera\u00e7\u00e3o falhou, porque existe uma transac\u00e7\u00e3o incremental activa"},
        {"ActiveSubtransactions", "A opera\u00e7\u00e3o falhou, porque existem subtransac\u00e7\u00f5es activas"},
        {"CommitWarnings", "A transac\u00e7\u00e3o foi confirmada com \u00eaxito, mas existem avisos: \"{0}\""},
        {"BuildWarnings", "A cria\u00e7\u00e3o tem avisos: \"{0}\""},
        {"BranchActive", "N\u00e3o \u00e9 poss\u00edvel criar o Ramo, porque j\u00e1 existe um na UserSession"},
        {"BranchAWAttached", "N\u00e3o \u00e9 poss\u00edvel anexar o AW \"{0}\" no Ramo com o attachType \"{1}\", porque j\u00e1 est\u00e1 anexado no Ramo com o attachType \"{2}\" em conflito"},
        {"UnexpectedError", "Ocorr\u00eancia de erro inesperado: \"{0}\""},
        {"TaskInterrupted", "A tarefa actual foi interrompida: \"{0}\""},

        {"ObjectClosed", "O objecto foi fechado"},
        {"ObjectClosedWithMessage", "O objecto foi fechado: \"{0}\""},
        {"ServerError", "Ocorr\u00eancia de erro no servidor"},
        {"ServerErrorWithMessage", "Ocorr\u00eancia de erro no servidor: \"{0}\""},
        {"ErrorDescription", "{0}: {1}, {2} em {3}"},
        {"ErrorStack", "Classe de erros: {0}\nDescri\u00e7\u00f5es de erros do servidor:\n{1}"},

        // Translated error components.
        {"Olapi", "OLAPI"},
        {"CorbaSystem", "Sistema CORBA"},
        {"UnknownError", "Erro Desconhecido"},
        {"ExpressFailure", "Falha do Express"},
        {"ExpressFatal", "Erro Fatal do Express"},
        {"ExpressTerminate", "T\u00e9rmino do Express"},

        // Translated error facility code prefixes.
        {"ENG", "ENG"},
        {"MDP", "MDP"},
        {"OES", "OES"},
        {"ECM", "ECM"},
        {"DPR", "DPR"},
        {"TRN", "TRN"},
        {"DEF", "DEF"},
        {"CUR", "CUR"},
        {"SPL", "SPL"},
        {"CTL", "CTL"},
        {"INI", "INI"},
        {"SCO", "SCO"},
        {"INT", "INT"},
        {"SEL", "SEL"},
        {"EXP", "EXP"},
        {"Generic", "Gen\u00e9rico"},

        {"NullStatus", "Estado Nulo"},
       // The following are metadata error messages.
        {"MetadataErrorHeader", "Objectos de Metadados Inv\u00e1lidos:\n"},
        {"MetadataError_2", "Objecto Inv\u00e1lido \"{0}\": \"{1}\"\n"},
        {"MetadataHasMoreErrors", "Ocorreram mais erros, mas n\u00e3o foi poss\u00edvel comunic\u00e1-los."},

        {"AggregationDimensionNotInCube_2", "N\u00e3o \u00e9 poss\u00edvel acrescentar o passo de agrega\u00e7\u00e3o: a dimens\u00e3o \"{0}\" n\u00e3o \u00e9 uma dimens\u00e3o do Cubo de Base \"{1}\"."},
        {"AggregationSpecificationNotFound_1", "N\u00e3o foi poss\u00edvel encontrar a especifica\u00e7\u00e3o da agrega\u00e7\u00e3o no Cubo de Base \"{0}\"."},
        {"EndDateBadDatatype", "\u00c9 necess\u00e1rio que a express\u00e3o END DATE tenha um tipo de dados DATE."},
        {"TimeSpanBadDatatype", "\u00c9 necess\u00e1rio que a express\u00e3o TIME SPAN tenha um tipo de dados NUMBER."},
        // Arg 0: name of the hierarchy
        {"HierarchyNotUnsolvedForAddLevel_1", "N\u00e3o \u00e9 poss\u00edvel acrescentar um n\u00edvel \u00e0 hierarquia \"{0}\", porque \u00e9 uma hierarquia resolvida.\nS\u00f3 \u00e9 poss\u00edvel acrescentar n\u00edveis a hierarquias n\u00e3o resolvidas."},
        // Arg 0: name of the hierarchy
        {"HierarchyNotUnsolvedForCopy_1", "N\u00e3o \u00e9 poss\u00edvel copiar a hierarquia \"{0}\", porque \u00e9 uma hierarquia resolvida.\nS\u00f3 \u00e9 poss\u00edvel copiar hierarquias n\u00e3o resolvidas."},
        // Arg 0: name of the hierarchy
        {"HierarchyNotSolvedForValueHierarchy_1", "N\u00e3o \u00e9 poss\u00edvel criar uma MdmValueHierarchy para a hierarquia \"{0}\", porque \u00e9 uma hierarquia n\u00e3o resolvida. \nS\u00f3 \u00e9 poss\u00edvel criar MdmValueHierarchies a partir de hierarquias resolvidas."},
        {"HierarchyNotSkipLevel_1", "\u00c9 necess\u00e1rio que a MtmHierarchyMap da hierarquia \"{0}\" seja declarada para ignorar o n\u00edvel antes de ser poss\u00edvel acrescentar-lhe um n\u00edvel Anul\u00e1vel personalizado."},
        {"LevelNotFound_2", "O n\u00edvel fornecido, \"{0}\", n\u00e3o \u00e9 um componente da hierarquia \"{1}\"."},
        {"HierarchyNotFound_2", "A hierarquia fornecida, \"{0}\", n\u00e3o \u00e9 um componente da dimens\u00e3o principal \"{1}\"."},
        {"CustMembNoLocal", "Os Membros Personalizados e as Medidas Personalizadas n\u00e3o s\u00e3o suportados no modo de valor local"},
        {"InvalidAttributeValue", "O valor \"{0}\" n\u00e3o \u00e9 um dos valores aceit\u00e1veis para o atributo \"{1}\""},
        {"UnmodifiableAttribute", "N\u00e3o \u00e9 poss\u00edvel modificar o atributo \"{0}\" em \"{1}\" depois de ser criado"},
        {"UpdateNotSupported", "A Actualiza\u00e7\u00e3o dos Metadados n\u00e3o \u00e9 suportada pelo servidor"},
        {"DimensionAlreadyDeployed", "A dimens\u00e3o \"{0}\" j\u00e1 tem uma PrimaryDimensionOrganization"},
        {"CubeAlreadyDeployed", "O cubo \"{0}\" j\u00e1 tem uma CubeOrganization"},
        {"DuplicateMetadataID", "\"{0}\" j\u00e1 existe"},
        {"ObjectAlreadyInList", "\"{0}\" j\u00e1 est\u00e1 inclu\u00eddo na lista \"{1}\" para \"{2}\""},
        {"MetadataRenameNotSupported", "N\u00e3o \u00e9 poss\u00edvel renomear os objectos de metadados na vers\u00e3o da base de dados Oracle \u00e0 qual o cliente de OLAP est\u00e1 ligado."},
        {"ObjectTypeMismatch", "O tipo de objecto \u00e9 inv\u00e1lido para o objecto \"{0}\": era esperado {1} e foi encontrado {2}"},
        {"InvalidPartitionLevel", "N\u00e3o \u00e9 poss\u00edvel acrescentar o SubPartitionLevel \"{0}\" \u00e0 AWCubeOrganization \"{1}\""},
        {"InvalidIdentifier", "O identificador \"{0}\" \u00e9 inv\u00e1lido"},
        {"InvalidValue", "\u00c9 necess\u00e1rio que o valor do argumento \"{0}\" seja de um dos seguintes valores: ({1})."},
        {"ValueExpected", "Era esperado um valor n\u00e3o nulo."},
        {"TwoElementsExpected", "Eram esperados, pelo menos, dois elementos na matriz."},
        {"InvalidArguments", "Argumentos inv\u00e1lidos:  \"{0}\""},
        {"UnknownRowFunction", "Fun\u00e7\u00e3o de linha desconhecida: \"{0}\""},
        {"UnknownOLAPFunction", "Fun\u00e7\u00e3o de OLAP desconhecida: \"{0}\""},
        {"UnknownConditionFunction", "Fun\u00e7\u00e3o de condi\u00e7\u00e3o desconhecida:\"{0}\""},
        {"UnknownQueryFunction", "Fun\u00e7\u00e3o de consulta desconhecida: \"{0}\""},
        {"InvalidLoadObject", "Objecto de carregamento inv\u00e1lido"},
        {"SyntaxError", "Erro de sintaxe \"{0}\" na linha {1}, coluna {2}"},
        {"GenericSyntaxError", "Erro de sintaxe"},
        {"AmbiguousColumnName", "Nome de coluna amb\u00edguo \"{0}\""},
        {"UnexpectedSyntaxError", "Erro durante a an\u00e1lise: \"{0}\""},
        {"ParsingError1", "Foi encontrado \"{0}\" na linha {1}, coluna {2}.\nEra esperado:\n {3}"},
        {"ParsingError2", "Foi encontrado \"{0}\" na linha {1}, coluna {2}.\nEra esperado um de:\n {3}"},
        {"InvalidViewObject", "N\u00e3o \u00e9 poss\u00edvel criar a vista no objecto: \"{0}\""},
        {"InvalidLoadObject", "N\u00e3o \u00e9 poss\u00edvel carregar os dados do objecto: \"{0}\""},
        {"DatatypeMismatch", "Tipos de dados inconsistentes: era esperado {0}, mas foi obtido {1}"},
        {"BadDatatype", "Tipo de dados incorrecto \"{0}\""},
        {"UnknownDataType", "Tipo de dados desconhecido \"{0}\""},
        {"BadDateFormat", "\u00c9 necess\u00e1rio que o literal de data esteja no formato AAAA-MM-DD: \"{0}\""},
        {"BadTimestampFormat", "\u00c9 necess\u00e1rio que o literal de indica\u00e7\u00e3o de data/hora esteja no Formato AAAA-MM-DD HH:MM:SS (+|-) HHMM: \"{0}\""},
        {"BadIntegerValue", "\u00c9 necess\u00e1rio que o valor do n\u00famero inteiro {0} seja entre {1} e {2}"},
        {"DateOrTimestampExpected", "\u00c9 necess\u00e1rio que o tipo de dados seja DATE ou TIMESPAN"},
        {"WrongDataProvider", "S\u00f3 \u00e9 poss\u00edvel utilizar Express\u00f5es e Consultas num DataProvider \u00fanico"},
        {"AlreadyInBuildProcess", "Um BuildSubProcesses s\u00f3 poder\u00e1 pertencer a um BuildProcess"},
        {"ArraySizeMismatch", "As dimens\u00f5es das matrizes de dimens\u00f5es e condi\u00e7\u00f5es n\u00e3o correspondem"},
        {"DuplicateDimension", "A dimens\u00e3o \"{0}\" foi referenciada mais de uma vez na condi\u00e7\u00e3o"},

        {"SyntaxTypeMismatch","N\u00e3o correspond\u00eancia de tipos de sintaxe: era esperado {0} e foi encontrado {1}"},


        // XML translatable strings
        {"InvalidXML", "Ocorr\u00eancia de erros durante a an\u00e1lise de xml"},
        {"XMLLineColumn", "<Linha {0}, Coluna {1}>: "},
        {"XMLObjectID", ", do objecto \"{0}\""},
        {"InvalidXMLTopElement", "O elemento de n\u00edvel superior de XML \"{0}\" \u00e9 inesperado"},
        {"InvalidXMLSubElement", "O subelemento de XML \"{0}\" para o identificador \"{1}\" \u00e9 inesperado"},
        {"MissingXMLAttr", "Falta o atributo de XML \"{0}\" ou est\u00e1 vazio para o identificador \"{1}\""},
        {"MissingXMLAttrPair", "Falta o atributo de XML \"{0}\" ou est\u00e1 vazio para a chave \"{1}\" e o identificador \"{2}\""},
        {"InvalidXMLAttr", "O atributo de XML \"{0}\" = \"{1}\" \u00e9 inesperado para o identificador \"{2}\""},
        {"InvalidXMLObjectID", "O objecto no identificador de elemento \"{0}\" n\u00e3o tem um identificador v\u00e1lido"},
        {"InvalidXMLObjectRef", "Incapaz de decifrar a refer\u00eancia do objecto \"{0}\" encontrada no identificador \"{1}\""},
        {"MissingRequiredProp", "Falta a propriedade obrigat\u00f3ria \"{0}\" para o objecto \"{1}\""},
        {"UnsupportedProperty", "A propriedade dos metadados \"{0}\" = \"{1}\" do objecto \"{2}\" n\u00e3o \u00e9 suportada neste contexto"},
        {"XMLParseVersionBelowMin", "Incapaz de analisar o XML, porque a vers\u00e3o do leitor \u00e9 inferior \u00e0 vers\u00e3o m\u00ednima de 11.0.0.0.0."},
        {"XMLWriteVersionBelowMin", "Incapaz de escrever o XML, porque a vers\u00e3o de compatibilidade ou a vers\u00e3o de destino \u00e9 inferior \u00e0 defini\u00e7\u00e3o m\u00ednima de 11.0.0.0.0."},
        {"InvalidSchema", "O schema com o nome \"{0}\" n\u00e3o existe para o objecto \"{1}\""},
        {"UnsupportedTypeConversion", "A actualiza\u00e7\u00e3o do tipo de objecto \"{0}\" n\u00e3o \u00e9 suportada para o objecto \"{1}\""},
{"UnsupportedPropConversion", "A actualiza\u00e7\u00e3o da propriedade \"{0}\" = \"{1}\" n\u00e3o \u00e9 suportada para o objecto \"{2}\""},
        {"UnsupportedSourceMapConversion", "A actualiza\u00e7\u00e3o do objecto com mais de uma correspond\u00eancia de origem n\u00e3o \u00e9 suportada para o objecto \"{0}\""},
        {"UnsupportedSourceColumnsConversion", "N\u00e3o \u00e9 poss\u00edvel efectuar a correspond\u00eancia das colunas de origem com mais de uma tabela para o objecto \"{0}\""},
{"UnsupportedCubeDimMapConversion", "Incapaz de converter a CubeDimensionSourceExpression numa dimens\u00e3o ou n\u00edveis com correspond\u00eancia inv\u00e1lidos para o objecto \"{0}\""},
        {"UpgradeException", "Falha na actualiza\u00e7\u00e3o."},
        {"UpgradeNotSupportedException", "A actualiza\u00e7\u00e3o a partir do LegacyXMLConverter n\u00e3o \u00e9 suportada."},
        {"ServerVersionMismatch", "A vers\u00e3o do servidor \u00e9 incompat\u00edvel com a do cliente: \"{0}\""},
        {"IDLVersionMismatch", "A vers\u00e3o de IDL do servidor \u00e9 incompat\u00edvel com a vers\u00e3o de IDL do cliente."},
        {"InvalidRemoteStub", "O stub remoto n\u00e3o \u00e9 um stub v\u00e1lido para o servidor Express."},
        {"LocalHostAddress", "Incapaz de determinar o endere\u00e7o do host local."},
        {"UNSUPPORTED_SERVER", "As vers\u00f5es do servidor anteriores a 92070 n\u00e3o s\u00e3o suportadas"},
// Arg 0: server version
        {"NOT_SUPPORTED", "N\u00e3o suportado pela vers\u00e3o do servidor {0}"},
        {"NOT_VARRAY","varray rpcstyle n\u00e3o suportado pela vers\u00e3o do servidor {0}"},
{"BAD_HANDSHAKE","falha no protocolo de reconhecimento do olapi"},
        {"NULL_CONN","falha na inicializa\u00e7\u00e3o do fornecedor de dados, porque a liga\u00e7\u00e3o de jdbc \u00e9 nula"},
{"BAD_CONN","falha na inicializa\u00e7\u00e3o do fornecedor de dados, porque a liga\u00e7\u00e3o de jdbc n\u00e3o est\u00e1 aberta"},
        {"BOOT_FAIL","falha no arranque do olapi"},

{"UNKNOWN","excep\u00e7\u00e3o desconhecida"},
        };
}
