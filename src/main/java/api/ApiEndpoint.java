/*
 * Holds every backend URL as a template string, built once when the class loads from JVM system
 * properties. Every endpoint constant hangs off one shared prefix of BASE_URL, so changing a
 * single property moves them all. Templates carry {name} placeholders that an API client fills
 * before the request. The class only builds strings and makes no calls.
 */
package api;

/**
 * The backend's endpoints. Every URL is built from BASE_URL, a setting: the system property
 * "api.base.url", by default this machine (http://127.0.0.1:8080; on a device, forward the port
 * with `adb reverse tcp:8080 tcp:8080`). A GET sends only the {placeholders} of its URL; a POST or
 * PUT sends its parameters as form fields.
 */
public class ApiEndpoint {

    /**
     * Names must match the api.environment property exactly, case included, because the field
     * below resolves them with Enum.valueOf.
     */
    public enum Environment { Development, Staging, Production }

    /**
     * Defaults to Development when the property is unset. A value that names no constant, such as
     * "production" in lower case, makes valueOf throw during class initialisation, surfacing as
     * ExceptionInInitializerError and leaving every constant here unreachable. Nothing in this
     * class reads this field.
     */
    public static Environment current = Environment.valueOf(System.getProperty("api.environment", "Development"));

    /**
     * Read once at class load, so setting api.base.url after ApiEndpoint is first used has no
     * effect. It must stay declared above the fields that use it, since Java rejects a static
     * initialiser that reads a later static field by its simple name.
     */
    public static final String BASE_URL       = System.getProperty("api.base.url", "http://127.0.0.1:8080");
    /**
     * Falls back to BASE_URL itself, so when only api.base.url is set, images come from the same
     * host.
     */
    public static final String IMAGE_BASE_URL = System.getProperty("api.image.base.url", BASE_URL);
    /** The movie database's API (trailers of VODs); the setting "tmdb.base.url", by default the same server. */
    public static final String TMDB_BASE_URL  = System.getProperty("tmdb.base.url", BASE_URL + "/tmdb");

    /**
     * Shared prefix of every endpoint below. With api.base.url set to a host H,
     * GET_USER_PERMISSIONS becomes H/AppCorpRWS/users/permissions?userId={userId}.
     */
    private static final String RWS = BASE_URL + "/AppCorpRWS";

    // Main
    public static final String USER_LOGIN                  = RWS + "/users/login";
    /**
     * Placeholders are replaced by name. A userId of 42 turns the query into ?userId=42.
     */
    public static final String GET_USER_CONSULTA           = RWS + "/users/consulta?userId={userId}";
    /**
     * GetUserPermissionsApiClient fills this one from ConsultUser.getUserId through
     * setUrlParameters.
     */
    public static final String GET_USER_PERMISSIONS        = RWS + "/users/permissions?userId={userId}";
    public static final String GET_COUNTRIES_BY_LANGUAGE   = RWS + "/countries?languageId={languageId}";
    /**
     * Carries no placeholders, so its URL is the same for every user.
     */
    public static final String UPDATE_USER_FCM_TOKEN       = RWS + "/users/fcmtoken";

    // Registry & recovery
    public static final String REGISTRY_CREATE_USER_TOKEN   = RWS + "/registry/token/create?phoneNumber={phoneNumber}";
    public static final String REGISTRY_RECREATE_USER_TOKEN = RWS + "/registry/token/recreate?phoneNumber={phoneNumber}";
    /**
     * Takes the same phone and token pair as RECOVERY_VALIDATE_USER_TOKEN. Only the registry or
     * recovery path segment tells them apart.
     */
    public static final String REGISTRY_VALIDATE_USER_TOKEN = RWS + "/registry/token/validate?phoneNumber={phoneNumber}&userToken={userToken}";
    public static final String REGISTRY_CREATE_USER_PASSWORD = RWS + "/registry/password";
    public static final String RECOVERY_VALIDATE_USER_TOKEN = RWS + "/recovery/token/validate?phoneNumber={phoneNumber}&userToken={userToken}";
    public static final String RECOVERY_UPDATE_FORGOTTEN_USER_PASSWORD = RWS + "/recovery/password";

    // User profile
    public static final String USER_PROFILE_SAVE_USER_DATA = RWS + "/users/profile/save?userId={userId}&userName={userName}&userSurname={userSurname}&userBirthday={userBirthday}&userPhoneNumber={userPhoneNumber}&userEmail={userEmail}&userCountry={userCountry}&userGender={userGender}";
    /**
     * Unlike the profile save above, which puts eight named values in its query, this URL carries
     * none.
     */
    public static final String USER_PROFILE_UPDATE_PASSWORD = RWS + "/users/profile/password";
    public static final String USER_PROFILE_DELETE_USER    = RWS + "/users/profile/delete";

    // Customer area
    public static final String CHECK_UNPAYMENTS        = RWS + "/customerarea/unpayments?clientId={clientId}";
    /**
     * Accounts and invoices take no placeholders, unlike CHECK_UNPAYMENTS, so the URL alone does
     * not name a client.
     */
    public static final String GET_ACCOUNTS            = RWS + "/customerarea/accounts";
    public static final String GET_ACCOUNT_INVOICES    = RWS + "/customerarea/invoices";
    public static final String GET_PENDING_ORDERS      = RWS + "/customerarea/pendingorders?productInstanceId={productInstanceId}";
    /**
     * Needs both the client id and the user id.
     */
    public static final String GET_USER_PROFILE_DATA   = RWS + "/customerarea/profile?clientId={clientId}&userId={userId}";
    public static final String UPDATE_USER_PROFILE_DATA = RWS + "/customerarea/profile/update";
    public static final String CREATE_USER_CONTACT     = RWS + "/customerarea/contacts/create";
    public static final String UPDATE_USER_CONTACT     = RWS + "/customerarea/contacts/update";
    public static final String DELETE_USER_CONTACT     = RWS + "/customerarea/contacts/delete";

    // Customer area: products
    public static final String GET_ACCOUNT_PRODUCTS_SUMMARY = RWS + "/customerarea/products/summary";
    /**
     * The last placeholder directly follows the price plan value with no separator, so whatever
     * replaces it is joined straight onto that value.
     */
    public static final String PRODUCT_ALTERNATIVE_PRODUCTS = RWS + "/customerarea/products/alternatives?productOfferingId={productOfferingId}&productPricePlanId={productPricePlanId}{productSpecialCharacteristicsList}";
    public static final String NPVR_PRODUCT_FOR_TV_PRODUCT  = RWS + "/customerarea/products/npvr?productPricePlanName={productPricePlanName}";
    public static final String PRODUCTS_SUBSCRIPTION_MODIFICATION = RWS + "/customerarea/products/modification";
    public static final String MODULAR_PRODUCTS_CONSUMPTION = RWS + "/customerarea/products/modular/consumption?modularReferenceId={modularReferenceId}&clientId={clientId}";
    public static final String CHECK_EXTRA_DATA_PRODUCT_AVAILABILITY = RWS + "/customerarea/products/extradata/availability?clientId={clientId}&serviceRef={serviceRef}&productOfferingDadesExtra={productOfferingDadesExtra}";
    public static final String GET_BILLSHOCK           = RWS + "/customerarea/billshock?numServei={numServei}&clientId={clientId}";
    /**
     * Uses the same two placeholders as GET_BILLSHOCK, so the same values fill both templates.
     */
    public static final String UPDATE_BILLSHOCK        = RWS + "/customerarea/billshock/update?numServei={numServei}&clientId={clientId}";
    public static final String GET_INTERNET_SECURITY_SETTINGS = RWS + "/customerarea/internetsecurity?numServei={numServei}";
    /**
     * Five placeholders: the service number and one state for each of the four settings.
     */
    public static final String UPDATE_INTERNET_SECURITY_SETTINGS = RWS + "/customerarea/internetsecurity/update?numServei={numServei}&safeNavigationSettingState={safeNavigationSettingState}&childProtectionSettingState={childProtectionSettingState}&socialNetworksSettingState={socialNetworksSettingState}&professionalUsageSettingState={professionalUsageSettingState}";

    // My phone
    public static final String CAN_USER_CONTRACT_PRODUCT = RWS + "/myphone/cancontract?clientId={clientId}&productInstanceId={productInstanceId}&productOfferingId={productOfferingId}&productPricePlanId={productPricePlanId}&productInternalName={productInternalName}&numServei={numServei}";
    /**
     * Same as CAN_USER_CONTRACT_PRODUCT plus one more placeholder, productOfferingDadesExtra.
     */
    public static final String CAN_USER_CONTRACT_EXTRA_DATA_PRODUCT = RWS + "/myphone/cancontract/extradata?clientId={clientId}&productInstanceId={productInstanceId}&productOfferingId={productOfferingId}&productPricePlanId={productPricePlanId}&productInternalName={productInternalName}&numServei={numServei}&productOfferingDadesExtra={productOfferingDadesExtra}";
    public static final String CONTRACT_PRODUCT         = RWS + "/myphone/contract";
    public static final String MY_PHONE_UNSUBSCRIBE_PRODUCT = RWS + "/myphone/unsubscribe";
    public static final String PRODUCT_INFO             = RWS + "/myphone/productinfo?productInternalName={productInternalName}";
    public static final String MY_PHONE_CONSUMPTION     = RWS + "/myphone/consumption?numServei={numServei}";
    public static final String MY_PHONE_IS_CLIC         = RWS + "/myphone/isclic?numServei={numServei}";
    public static final String SERVICE_CONSUMPTION_HISTORY = RWS + "/myphone/consumption/service";
    public static final String PRODUCT_CONSUMPTION_HISTORY = RWS + "/myphone/consumption/product";

    // Television: scheduling
    public static final String TELEVISION_GET_ALL_CHANNELS = RWS + "/tv/channels?stbModel={stbModel}";
    /**
     * Three placeholders. dayOffset selects the day relative to today.
     */
    public static final String TELEVISION_GET_CHANNEL_EPGS_OF_DAY = RWS + "/tv/channels/epgs?channelId={channelId}&dayOffset={dayOffset}&stbModel={stbModel}";
    public static final String TELEVISION_GET_CHANNEL_WITH_PROGRAM = RWS + "/tv/channels/program?programId={programId}&stbModel={stbModel}";
    public static final String TELEVISION_GET_EPG_SCHEDULING = RWS + "/tv/epgs/scheduling?programName={programName}&startTs={startTs}&channelNumber={channelNumber}&stbModel={stbModel}";
    public static final String TELEVISION_SEARCH_EPGS     = RWS + "/tv/epgs/search?epgSearchQuery={epgSearchQuery}&stbModel={stbModel}";
    public static final String TELEVISION_EPG_START_OVER  = RWS + "/tv/stb/startover";
    public static final String TELEVISION_VIEW_CHANNEL    = RWS + "/tv/stb/viewchannel";
    /**
     * TelevisionGetChannelPacksApiClient fills this one with the int channel number as text.
     */
    public static final String TELEVISION_GET_CHANNEL_PACKS = RWS + "/tv/channels/packs?channelNumber={channelNumber}";

    // Television: set-top boxes
    /** Remote control key press. */
    public static final String TELEVISION_REMOTE_CONTROL = RWS + "/tv/stb/remote";
    /** All STBs of a user. */
    public static final String TELEVISION_GET_ALL_STBS_OF_USER = RWS + "/tv/stb/list?userId={userId}";
    /** Register an STB from its QR code. */
    public static final String TELEVISION_REGISTER_STB = RWS + "/tv/stb/register?stbBarCode={stbBarCode}&stbName={stbName}";
    /** Rename an STB. */
    public static final String TELEVISION_UPDATE_STB = RWS + "/tv/stb/update";
    /** Delete an STB. */
    public static final String TELEVISION_DELETE_STB = RWS + "/tv/stb/delete?stbSerialNumber={stbSerialNumber}";
    /** Make an STB the master one. */
    public static final String TELEVISION_SELECT_MASTER_STB = RWS + "/tv/stb/master";
    /** EPG reminder on an STB. */
    public static final String TELEVISION_CREATE_EPG_REMINDER = RWS + "/tv/stb/reminder";
    /** Record an EPG on an STB. */
    public static final String TELEVISION_RECORD_EPG = RWS + "/tv/stb/record";

    // Television: favourite channels
    /** All favourites of a user. */
    public static final String TELEVISION_GET_ALL_FAVOURITE_CHANNELS = RWS + "/tv/favourites?userId={userId}";
    /** Add a favourite. */
    public static final String TELEVISION_ADD_FAVOURITE_CHANNEL = RWS + "/tv/favourites/add";
    /** Delete a favourite. */
    public static final String TELEVISION_DELETE_FAVOURITE_CHANNEL = RWS + "/tv/favourites/delete";
    /** Save the ordered favourites list. */
    public static final String TELEVISION_UPDATE_FAVOURITE_CHANNELS_LIST = RWS + "/tv/favourites/update";

    // Television: VOD
    public static final String TELEVISION_VOD_BY_CATEGORY = RWS + "/vods/category?vodCategoryId={vodCategoryId}&numberOfVods={numberOfVods}&offset={offset}";
    /**
     * The VOD endpoints below use the same shared prefix but a /vods path instead of /tv.
     */
    public static final String TELEVISION_VOD_DETAILS     = RWS + "/vods/details?vodId={vodId}";
    public static final String TELEVISION_VOD_GENRES      = RWS + "/vods/genres";
    public static final String TELEVISION_VOD_PRICING     = RWS + "/vods/pricing";
    /**
     * The search text replaces {vodSearchQuery} in the query string.
     */
    public static final String TELEVISION_SEARCH_VODS     = RWS + "/vods/search?vodSearchQuery={vodSearchQuery}";
}
