package com.lanvebex.PPRProcess.service;

import com.lanvebex.PPRNBregistry.controler.PPRProcessStepNotification;
import com.lanvebex.PPRProcess.RunPPRProcessControler;
import com.lanvebex.PPRProcess.interfaces.ProcessCallBackIF;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;

public class RunProcessService
{
    public RunProcessService()
    {}
  
  /**
   * Déclenche le lancement d'un process et enregistre le callback de fin de process.
   * <b>Legal values</b>:
   * @param iDialog (CATDialog) dialog appelant
   * @param iProcessName (String) path du nom de la process dans le modèle python. ex: "Car.RunCar" 
   * @param iInputs (Hashtable) points entrée de la routine python. <--> objet InitProcessInputs
   * @param iCallback (ProcessCallBackIF) : l'interface ProcessCallBackIF
   * 
   *           On procède à l'enregistrement des callbacks puis on pousse sur la pile 
   *           le process avec les parametres d'entree. 
   */
   public void runProcess( CATDialog iDialog, String iProcessName, Hashtable iInputs, ProcessCallBackIF iCallback)
   {
        // The callback and session properties are set before the process is stacked, so the stop
        // notification cannot arrive unhandled.
        CATDocumentManager oDocMgr = CATDocumentManager.getDocumentManager(iDialog);
        CATSession oSession =  iDialog.getSession();

        // Enregistrement du callback de notification
        CATHookup.getHookup(oSession).addCallback(new PPRProcessStepNotification(iProcessName), this,"stopProcess", new ProcessRegister(iCallback,iDialog));
        
        // A null input table leaves any earlier InitProcessInputs session property in place.
        if (iInputs != null)
        	oSession.setProperty("InitProcessInputs", iInputs);

        // on container la processName à suivre dans le gestionnaire de notification
        oSession.setVolatileProperty("PPRProcessStepNotification.Key", iProcessName);

        // On ajoute le process sur la pile du manager.
        oDocMgr.stack(iProcessName, null);
    }
    
    
  /**
   * Callback a l'appel s'une notification d arret de process.
   * @param iSource (CATDialog) le Disablable 
   * @param iNotification (CATNotification) une notification de type PPRProcessStepNotification 
   * @param iUsefulData (Object) les données utiles. Ici c est un ProcessRegister contenant le callback ProcessCallBackIF.
   */    
    public void stopProcess (CATDialog iSource, CATNotification iNotification, Object iUsefulData )
    {
		System.out.println("stopProcess notification iSource=" + iSource);
        
        ProcessRegister oRegister = (ProcessRegister)iUsefulData;
        // Falls back to the registering dialog when the notification carries no source, so the
        // session is still reachable for unregistering.
        CATDialog oDialog = (iSource != null) ? iSource : oRegister.getContainer(); 

        // desinscription du callback de notification
        CATHookup.getHookup(oDialog.getSession()).removeCallback(iNotification, this, "stopProcess", iUsefulData);
                        
        Hashtable oOutputs = null;
        // on cast l'objet notification
        PPRProcessStepNotification oRefStop = (PPRProcessStepNotification)iNotification;
        if (oRefStop.getSource() != null)
        {
			System.out.println("iNotif.getSource()=" + oRefStop.getSource());
            // The caller's callback is invoked only when the source is a RunPPRProcessControler,
            // and only with END_OK; other sources unregister without any callback.
            if (oRefStop.getSource() instanceof RunPPRProcessControler)
            { // on recupere les parametres de sorties du divcontroler 
				// pour faire appel au callback
				oOutputs = ((RunPPRProcessControler)oRefStop.getSource()).getOutputs();
				oRegister.getCallback().endProcess(ProcessCallBackIF.END_OK, oOutputs);	
			} 
		}
    }

  /**
   * Inner Class : associe le callback et le dialog appelant.
   */
    class ProcessRegister
    {
        ProcessCallBackIF _callback;
        CATDialog _dialog;

        public ProcessRegister ( ProcessCallBackIF iCallback, CATDialog iDialog )
        {
            _callback = iCallback;
            _dialog = iDialog;
        }
    
        public CATDialog getContainer()
        { return _dialog;}
        
        public ProcessCallBackIF getCallback()
        { return _callback;}
    }

}
