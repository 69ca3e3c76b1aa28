package com.lanvebex.PPRProcess;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.corefoundation.BODataInterfaces.BOResult;
import com.lanvebex.corefoundation.BOEngineInterfaces.BOProcessContext;
import com.lanvebex.corefoundation.ProcessManager;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOProcessV11;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Runs one process, identified by its ID, through the process manager's user context and copies
 * its outputs back to the caller.
 */
public class RunPPRProcessEngine {
    
    private static final String COMPONENT_NAME = "PPRProcess";

    private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);
    
    private String _processID = null;
    
    // Constructeur
    public RunPPRProcessEngine(String iProcessID)
    {
        _processID = iProcessID; 
    }
    
  /**
   * Methode Get du nom de la process
   */
    private String getProcessName()
    {
        String res = null;
        
        if (_processID != null)
        {
            // Keeps only the text after the last dot, e.g. "Car.RunCar" gives "RunCar"; an ID
            // without a dot gives null.
            int lastDotIndex = _processID.lastIndexOf(".");
            if (lastDotIndex != -1)
            {
                // On ne conserve que la fin du nom de la process sans le package
                res = _processID.substring(lastDotIndex + 1);
            }
        }
        return res;
    }
    /**
     * Methode qui retourne le contexte utilisateur
     */
    private BOProcessContext getUserContext()
    {
        ProcessManager oProcessManager = ProcessManager.getProcessManager();
        
        // The renderer must be registered before the user context is fetched, so that process
        // files are read through PPRProcessStreamAccess.
        oProcessManager.setInputStreamRenderer("com.lanvebex.PPRProcess.utils.PPRProcessStreamAccess");
        return oProcessManager.getProcessUserContext();
    }
    
    /**
     * Lancement de l'algorithme. Prend en entree une structure qui contient les inputs
     * et va contenir les outputs au final.
     * 
     * @param iInputs
     *            Structure d'entree pour les parametres d'entree.
     * @param ioOutputs
     *            Structure qui recoit les parametres de sortie.
     * @exception
     *            CATPPRCtrlError: erreur de type CATPPRCtrlError
     */
    public void run(Hashtable iInputs, Hashtable ioOutputs) throws CATPPRCtrlError
    {
        _trace.traceText("RunPPRProcessEngine.run _processID" + _processID );

        // With a null process ID nothing runs and ioOutputs stays unchanged; no error is raised.
        if (_processID != null)
        {   // Cas 1: avec ID de process valide, on execute.
            // on recupere le contexte
            try
            {
                BOProcessContext oContext = getUserContext();
                _trace.traceText("RunPPRProcessEngine.run context=" + oContext);

                // on initialise le Process
                StringBOuid oProcessUUID = new StringBOuid(null, _processID);
                _trace.traceText("processs UUID=" + oProcessUUID );
            
                BOuid oProcessUid = oContext.initProcess(oProcessUUID, null);
                _trace.traceText("processs processUid=" + oProcessUid );
            
                // On lance sur la routine run du process
                BOResult oResult = oContext.run(oProcessUid, iInputs);   
        
                // Only status 2 counts as success; any other status becomes a CATPPRCtrlError
                // carrying the process name and the result's XML description.
                if (oResult.getStatus() != 2) 
                {
                    CATPPRCtrlError oError = new CATPPRCtrlError(null, COMPONENT_NAME, "process_error");
                    oError.setParameter(1, getProcessName());
                    oError.setParameter(2, oResult.getXMLDescription());
                    throw oError;
                }
                else
                {
                    // Outputs are copied only when the result is a DefaultBOProcessV11; any other
                    // output type leaves ioOutputs untouched without error.
                    if (oResult.getOutputs() instanceof DefaultBOProcessV11)
                    {    
                        Hashtable oOutputs = ((DefaultBOProcessV11)oResult.getOutputs()).getOutputValues();
                        if (oOutputs != null)
                        {                   
                            Enumeration oKeys = oOutputs.keys();
        					
                            while(oKeys.hasMoreElements())
                            {
                                Object oKey = oKeys.nextElement();
                                // Entries are added to the caller's table, overwriting existing
                                // keys with the same name and keeping any others.
                                ioOutputs.put(oKey, oOutputs.get(oKey));
                            }
                        }        
                    }
    			
                }
            }
            catch (CATPPRCtrlError oErreur)
            {
                // Rethrown as is so it is not rewrapped by the Throwable handler below, which
                // would drop the XML description parameter.
                throw oErreur;
            }
            catch (Throwable oExcp)
            {
                // Any other failure, including runtime errors from the context, is wrapped with
                // the original cause and only the process name as parameter.
                CATPPRCtrlError oError = new CATPPRCtrlError(oExcp, COMPONENT_NAME, "process_error");
                oError.setParameter(1, getProcessName());
                throw oError;
            }
        }
    }
}
