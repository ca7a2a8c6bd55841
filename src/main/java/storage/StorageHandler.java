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
     * The URL is the path of the file; every call starts a new parser thread and returns once it
     * has ended, so the caller sees the opened automaton.
     */
    public void openAutomaton( String URL )
    {
        this.xMLParser.URL = URL;
        this.xMLParserThread = new Thread( this.xMLParser );
        this.xMLParserThread.start();
        join( this.xMLParserThread );
    }

    public void saveAutomaton( String URL )
    {
        this.xMLCreator.URL = URL;
        this.xMLCreatorThread = new Thread( this.xMLCreator );
        this.xMLCreatorThread.start();
        join( this.xMLCreatorThread );
    }

    private void join( Thread thread )
    {
        try
        {
            thread.join();
        }
        catch ( InterruptedException interruptedException )
        {
            interruptedException.printStackTrace();
        }
    }
}
