package storage;

/**
 * Lazily created single instance owning one creator and one parser, each run on a fresh thread per
 * request.
 */
public class StorageHandler {

    // members

    protected XMLCreator xMLCreator;

    protected Thread xMLCreatorThread;

    protected XMLParser xMLParser;

    protected Thread xMLParserThread;

    private static StorageHandler singleton;

    // operations

    private StorageHandler()
     {
        this.xMLCreator = new XMLCreator();
        this.xMLParser = new XMLParser();
    }

    public static StorageHandler getInstance()
    {
        if ( singleton == null )
            singleton = new StorageHandler();

        return singleton;
    }

    /**
     * The URL argument is not used; every call starts a new parser thread without waiting for or
     * stopping an earlier one.
     */
    public void openAutomaton( String URL )
    {
        this.xMLParserThread = new Thread( this.xMLParser );
        this.xMLParserThread.start();
    }

    public void saveAutomaton( String URL )
    {
        this.xMLCreatorThread = new Thread( this.xMLCreator );
        this.xMLCreatorThread.start();
    }
}
