package com.lanvebex.PPRProcess;

import com.lanvebex.BOInterfaces.BODataInterfaces.BOCheckFormItf;
import com.lanvebex.BOInterfaces.BODataInterfaces.BOForm;
import com.lanvebex.BOInterfaces.BODataInterfaces.BOInterfaceSupported;
import com.lanvebex.BOInterfaces.BODataInterfaces.BOObject;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BORenderer;
import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOuid;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBbase.utils.ParametersServices;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.PPRNBregistry.controler.PPRProcessStepNotification;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.corefoundation.BODataInterfaces.BOResult;
import com.lanvebex.corefoundation.BOEngineInterfaces.BOProcessContext;
import com.lanvebex.corefoundation.ProcessManager;
import com.lanvebex.defaultkit.BOEngineImpl.DefaultBOProcessV11;
import com.lanvebex.defaultkit.BOEngineImpl.type.StringBOuid;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class RunPPRProcessControler extends PPRWidgetDialog {

	/** Component name. */
	private static final String COMPONENT_NAME = "PPRProcess";

	private BOProcessContext _userContext = null;
	private String			_step			= null;
	private String			_processKey		= null;
	private String			_processID		= null;
	private BOuid			_processUid		= null;
	private String			_nextPage		= null;
	private Hashtable		_paramList		= null;
	private String			_buttonOk		= "true";
	private String			_buttonCancel	= "true";
	private String			_buttonBack		= "false";
	private String			_lazyInit		= "false";
	private String			_displayError	= "true";
	private Hashtable 		_outputs		= null;
	
	// Button
	private CATButton					_previousButton;
	private CATButton					_nextButton;
	private CATButton					_cancelButton;
	
	// Variable de classe
	public CATFrame 					_frame;
	public BOObject						_output;

	/** Notification sent when the process is terminated. - static */
	static CATNotification _processTerminated = new CATNotification("Process Terminated");

    /** Trace instance -- static */
    public static CATTrace _trace	 = CATTrace.getTrace(COMPONENT_NAME);
    

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Constructs a new <code>RunPPRProcessControler</code> dialog with a specified
     * parent and a specified name.
     * Nous positionnons une callback sur la notification de creation. 
     * Si le parametre lazyInit = true alors la creation n'est pas automatique.
     * @param iParent A parent dialog object. This value cannot be <code>null</code>.
     * @param iName The name or Catalog key for this object or the document id of
     *      the dialog to create. 
     */    
    public RunPPRProcessControler(CATDialog iParent, String iName) {
    	super ( iParent, iName, COMPONENT_NAME ); 
    	_frame = new CATFrame(this, "frame");

    	// Gestion des notifications specifiques
	   	addCallback(getCreateNotification(), this, "onStartProcess", null);
		
        _trace.println("Instanciate RunPPRProcessControler");
    }
    
    private void 	detachCallBack() {
	   	removeCallback(getCreateNotification(), this, "onStartProcess", null);
	   	removeCallBackButtons();
    }

    private void 	removeCallBackButtons() {
	   	if (_previousButton != null) {
	   		_previousButton.removeCallback(_previousButton.getButtonActivatedNotification(), this, "backProcess", null);
	   		_previousButton=null;
	   	}
	   	if (_nextButton != null) {
	   		_nextButton.removeCallback(_nextButton.getButtonActivatedNotification(), this, "okProcess", null);
	   		_nextButton=null;
	   	}
	   	if (_cancelButton != null) {
	   		_cancelButton.removeCallback(_cancelButton.getButtonActivatedNotification(), this, "cancelProcess", null);
	   		_cancelButton=null;
	   	}
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /** 
     * Constructs a new <code>RunPPRProcessControler</code> object (without parameters).
     */
	public RunPPRProcessControler()
	{
	   super();
	}


    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
	 * Returns the event notification fired when the ccontroler have terminate his process.
     */
    public CATNotification getProcessTerminatedNotification() {
 		return _processTerminated;
    }
    
    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Method to get the name of the controler. This method have to
     * be overcharged  on sub-classes.
     * @return
     *      The name of the controler.
     */
    public String getCtrlName(){
    	return "PPRProcessWidget";
	}

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Method to get all actions supported by the controler.
     * @return
     *      Array of supported descriptions.
     */
    public ActionDescription[] getSupportedActions() {
    	return null;
	}

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Method to start widget when creation notification. This method have to
     * be overcharged in sub-classes.
     * @param iObject
     *      Dialog where was sent notification.
     * @param iObservedNotif
     *      Notification received.
     * @param iData
     *      Data passed in notification.
     */
	public void onStartProcess(CATDialog iObject,
            				   CATNotification iObservedNotif,
            				   Object iData) {
		_trace.println("onStartProcess _processID=" + _processID);
		// With lazyInit set to "true", creation does not start the process; start has to be called
		// explicitly.
		if (!getLazyInit().equals("true")) {
			start(iObject);
		}
	}
    
    
    // --------------------------------------------------------------------------
    // 
    // --------------------------------------------------------------------------
    /**
     * Destroys the handled dialog after releasing the current widget and
     * detaching the callbacks.
     */
	public void requestDestruction()
	{
		System.out.println("requestDestruction");
		unregisterCurrentWidget();
		detachCallBack();
		super.requestDestruction();
	}

    // --------------------------------------------------------------------------
    // 
    // --------------------------------------------------------------------------
    /**
     * Releases the current widget and detaches the callbacks.
     */
	public void listenDestroyEvent() {
		System.out.println("listenDestroyEvent");
		unregisterCurrentWidget();
		detachCallBack();
	}
	
    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Defines the presence or the absence of a OK button in the bottom of the wizard layout.
     *
     * @param iOkButton 
     * A <code>String</code> equal to :
     *		"true" : if you want a OK button.
     *      "false" : otherwise.
     */
	public void    setOKButton(String iOkButton)
    {
    	_buttonOk = iOkButton;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Accesses the property of a OK button in the bottom of the wizard layout.
     *
     * @return 
     * A <code>String</code>.
     */
    public String getOKButton()
    {
    	return _buttonOk;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Defines the presence or the absence of a Cancel button in the bottom of the wizard layout.
     *
     * @param iCancelButton 
     * A <code>String</code> equal to :
     *		"true" : if you want a Cancel button.
     *      "false" : otherwise.
     */
	public void    setCancelButton(String iCancelButton)
    {
    	_buttonCancel = iCancelButton;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Accesses the property of a Cancel button in the bottom of the wizard layout.
     *
     * @return 
     * A <code>String</code>.
     */
    public String getCancelButton()
    {
    	return _buttonCancel;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Defines the presence or the absence of a Back button in the bottom of the wizard layout.
     *
     * @param iBackButton 
     * A <code>String</code> equal to :
     *		"true" : if you want a Back button.
     *      "false" : otherwise.
     */
	public void    setBackButton(String iBackButton)
    {
    	_buttonBack = iBackButton;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Accesses the property of a Back button in the bottom of the wizard layout.
     *
     * @return 
     * A <code>String</code>.
     */
    public String getBackButton()
    {
    	return _buttonBack;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Sets the name of the next page to launch when the wizard is complete.
     *
     * @param iNextPage 
     * A <code>String</code> equal to the name of the next page to load.
     */
    public void setNextPage(String iNextPage)
    {
        _nextPage = iNextPage;
		_trace.println("setNextPage=" + _nextPage);
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public String getNextPage()
    {
        return _nextPage;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Sets the process identifier to launch.
     *
     * @param iProcess 
     * A <code>String</code> equal to the process identifier.
     */
    public void setProcessID(String iProcess)
    {
        _processID = iProcess;
		_trace.println("setProcessID=" + _processID);
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    public String getProcessID()
    {
        return _processID;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Sets the step in the process to launch.
     *
     * @param iStep 
     * A <code>String</code> equal to the name of the step.
     */
    public void setStep(String iStep)
    {
        _step = iStep;
		_trace.println("setStep=" + _step);
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Accesses the step in the process to launch.
     *
     * @return 
     * A <code>String</code> equal to the name of the step.
     */
    public String getStep()
    {
        return _step;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Sets a lazy initialization of the dialog.
     *
     * @param iLazyInit 
     * A <code>String</code> equal to the true or false.
     */
    public void setLazyInit(String iLazyInit)
    {
        _lazyInit = iLazyInit;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Accesses the property of a lazy initialization of the dialog.
     *
     * @return 
     * A <code>String</code> equal to true or false.
     */
    public String getLazyInit()
    {
        return _lazyInit;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Sets the displayError parameter.
     *
     * @param iDisplayError 
     * A <code>String</code> equal to true or false.
     */
    public void setDisplayError(String iDisplayError)
    {
        _displayError = iDisplayError;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Accesses the property of a displayError of the dialog.
     *
     * @return 
     * A <code>String</code> equal to true or false.
     */
    public String getDisplayError()
    {
        return _displayError;
    }

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Sets the initial parameters passed to the process.
     *
     * @param iParamList 
     * Il s'agit d'un Hashtable equal to the parameters to set. The key in the Hashtable is the name of the parameter, the value is the value of the parameter in the Hashtable. For example :
     *      (key="first" value="first param")
     *      (key="second" value="second param")
     *   parameters=first=first param&second=second param
     */
	public void		setParamList(Hashtable iParamList)
	{
		_paramList = iParamList;
	}

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Accesses the initial parameters passed to the process.
     *
     * @return 
     * Il s'agit d'un Hashtable equal to the parameters set. The key in the Hashtable is the name of the parameter, the value is the value of the parameter in the Hashtable. For example :
     *      (key="first" value="first param")
     *      (key="second" value="second param")
     *   parameters=first=first param&second=second param
     */
	public Hashtable		getParamList()
	{
		return _paramList;
	}

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Sets the initial parameters passed to the process.
     *
     * @param iParameters 
     * A <code>String</code> which it is a constant string defining the initial parameters of the step. Each parameter has a name and an value. For example :
     *   parameters=first=first param&second=second param
     */
	public void		setParameters(String iParameters) {
		if ( _trace.isActivated() )
			_trace.println("setParameters(" + iParameters + ")");

		if (iParameters != null) {
			_paramList = ParametersServices.extractParameters(iParameters, '&', '=');
		}
	}

    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
    /**
     * Returns the initial parameters passed to the process.
     *
     * @return 
     * A <code>String</code> which it is a constant string defining the initial parameters of the step. Each parameter has a name and an value. For example :
     *   parameters=first=first param&second=second param
     */
	public String		getParameters()
	{
		String	theResult = ParametersServices.convertToString(_paramList, '&', '=');

		if ( _trace.isActivated() )
			_trace.println("getParameters=" + theResult);

		return theResult;
	}
	
    // --------------------------------------------------------------------------
    //
    //--------------------------------------------------------------------------
	public void start(CATDialog iObject) {
		CATSession	theSession = iObject.getSession();
		Hashtable	theProcessInputs = null;
		
		try {
			// The step-notification key and the init inputs are consumed from the session on first
			// read and then removed, so a later dialog does not pick up another process's values.
			_processKey = (String)theSession.getVolatileProperty("PPRProcessStepNotification.Key");
			if (_processKey != null) 
				theSession.removeVolatileProperty("PPRProcessStepNotification.Key");
			theProcessInputs = (Hashtable)theSession.getProperty("InitProcessInputs");
			if (theProcessInputs != null)
				theSession.removeProperty("InitProcessInputs");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (_processID != null) {
			try {
				BOProcessContext	theUserContext = getUserContext();
				_trace.println("?????????????? _context=" + theUserContext);
				// The process is started only when the step is "init"; with any other step, start
				// only reads the session values and builds nothing.
				if (_step != null && "init".equals(_step)) {
					StringBOuid	theProcessUID = new StringBOuid(null, _processID);
					_trace.println("?????????????? processs UUID=" + theProcessUID);
					_processUid = theUserContext.initProcess(theProcessUID, null);
					Hashtable theProcessStepInputs = new Hashtable();
					// The session is passed to the first step as the "UserSession" input; a
					// parameter with that same name would replace it.
					theProcessStepInputs.put("UserSession", theSession);
					Hashtable theParameters = null;
					if (_trace.isActivated()) {
						_trace.println("?????????????? processs _paramList=" + _paramList);
					}
					// Parameters come from the explicit param list when one is set (the copy
					// protects _paramList from the merge below); otherwise they are parsed from
					// this dialog's document string.
					if (_paramList != null) {
						theParameters = (Hashtable)_paramList.clone();
					} else {
						String	theDoc = CATDocumentManager.getDocument(this);
						if (theDoc != null) {
							theParameters = ParametersServices.extractParameters(theDoc, '&', '=');
						}
					}
					// Session init inputs override parameters that have the same name; inputs
					// whose value is null are skipped.
					if (theProcessInputs != null) {
						if (theParameters == null) {
							theParameters = new Hashtable();
						}
						Enumeration keys = theProcessInputs.keys();
						for(; keys.hasMoreElements();) {
							String	key = (String)keys.nextElement();
							Object	value = theProcessInputs.get(key);
							_trace.println("?????????????? processs _parameters put " + key + " " + value);
							if (value != null) {
								theParameters.put(key, value);
							}
						}
					}
					if (theParameters != null) {
						Enumeration keys = theParameters.keys();
						for(; keys.hasMoreElements();) {
							String	key = (String)keys.nextElement();
							theProcessStepInputs.put(key, theParameters.get(key));
						}
					}
					BOResult theResult = theUserContext.run(_processUid, theProcessStepInputs);
					buildResultPanel(theUserContext, theResult);
				}
			} catch(Exception e) {
				processCloseNotification(theSession);
				if (isOnTop()) {
					CATDocumentManager.getDocumentManager(_frame).unstack();
				} else {
					processCloseNotification(theSession);
				}
				CATPPRCtrlError	theException = new CATPPRCtrlError(null, COMPONENT_NAME, "process_error");
				theException.setParameter(1, getProcessName());
				theException.setParameter(2, e.getMessage());
				PPRProcessStepNotification theNotification = new PPRProcessStepNotification(this, _processKey);
				theNotification.setException(theException);
				CATHookup.getHookup(theSession).sendNotification(theNotification);
				if (getDisplayError().equals("true")) {
					CATPPRWidgetError theErrorW = new CATPPRWidgetError(COMPONENT_NAME, "process_error");
					theErrorW.setParameter(1, getProcessName());
					theErrorW.setParameter(2, e.getMessage());
					CATDocumentManager.getDocumentManager(_frame).errorBox(theErrorW, COMPONENT_NAME, 2);
				} else {
					_trace.println("RunPPRProcessController.start An error occurred. It's up to the listeners to display it!");
				}
			}
		}
	}
	
	public void backProcess(CATDialog iObject, CATNotification iNotification,Object iData)
	{
		_trace.println("Back step in process");
		boolean	theProceedWithBack = true;
		// A form implementing BOCheckFormItf can veto the move by returning false from onPrevious;
		// no process call is made in that case.
		if (_output instanceof BOInterfaceSupported &&
			((BOInterfaceSupported)_output).isInterfaceSupported("com.lanvebex.BOInterfaces.BODataInterfaces.BOCheckFormItf"))
		{
			theProceedWithBack = ((BOCheckFormItf)_output).onPrevious();
		}
		if (theProceedWithBack) {
			try {
				BOProcessContext	theUserContext = getUserContext();
				BOResult theResult = theUserContext.back(_processUid);
				buildResultPanel(theUserContext, theResult);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void okProcess(CATDialog iObject, CATNotification iNotification, Object iData) {
		_trace.println("Next step in process");
		boolean	theProceedWithNext = true;
		// The form can veto Next through onNext; when it allows it, run with null inputs moves the
		// process forward from its current state.
		if (_output instanceof BOInterfaceSupported &&
			((BOInterfaceSupported)_output).isInterfaceSupported("com.lanvebex.BOInterfaces.BODataInterfaces.BOCheckFormItf"))
		{
			theProceedWithNext = ((BOCheckFormItf)_output).onNext();
		}
		if (theProceedWithNext) {
			try {
				BOProcessContext theUserContext = getUserContext();
				BOResult theResult = theUserContext.run(_processUid, null);
				buildResultPanel(theUserContext, theResult);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void cancelProcess(CATDialog iObject, CATNotification iNotification,Object iData) {
		_trace.println("Cancel in process");
		boolean	theProceedWithCancel = true;
		// The form can veto Cancel through onCancel. Cleanup goes ahead even if aborting the
		// process throws an exception.
		if (_output instanceof BOInterfaceSupported &&
			((BOInterfaceSupported)_output).isInterfaceSupported("com.lanvebex.BOInterfaces.BODataInterfaces.BOCheckFormItf"))
		{
			theProceedWithCancel = ((BOCheckFormItf)_output).onCancel();
		}
		if (theProceedWithCancel) {
			try {
				getUserContext().abortProcess(_processUid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			clearFrame();
			detachCallBack();
			processCloseNotification(iObject.getSession());
			if (isOnTop()) {
				CATDocumentManager.getDocumentManager(_frame).unstack();
			} else {
				processCloseNotification(iObject.getSession());
			}
			CATHookup.getHookup(iObject.getSession()).sendNotification(new PPRProcessStepNotification(this, _processKey));
			// The dialog stops listening to the session once the process is cancelled.
			iObject.getSession().removeSessionListener(this);
		}
	}
	
	private PPRWidgetDialog _currentWidget = null;
	/**
	 * Removes the close callback before notifying the widget, so the widget's own close does not
	 * come back into onWidgetClose.
	 */
	private void unregisterCurrentWidget() {
		if (_currentWidget != null) {
			CATHookup.getHookup(_frame.getSession()).removeCallback(_currentWidget.getCloseNotification(), this, "onWidgetClose", null);
			_currentWidget.processCloseNotification((CATSession)null);
		}
		_currentWidget = null;
	}
	
	private void registerCurrentWidget(PPRWidgetDialog iNewWidget) {
		// Only one widget is tracked at a time; the previous one is released before the new one is
		// registered.
		unregisterCurrentWidget();
		_currentWidget = iNewWidget;
		CATHookup.getHookup(_frame.getSession()).addCallback(_currentWidget.getCloseNotification(), this, "onWidgetClose", null);
	}
	
	/**
	 * A closing rendered widget aborts the whole process and closes this dialog, and listeners
	 * receive a step notification with no exception.
	 */
	public void onWidgetClose(CATDialog iObject, CATNotification iNotification, Object iData) {
		_trace.println("Problem occurred in widget representation. Close the process.");
		unregisterCurrentWidget();
		detachCallBack();
		try {
			getUserContext().abortProcess(_processUid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		processCloseNotification(_frame.getSession());
		if (isOnTop()) {
			CATDocumentManager.getDocumentManager(_frame).unstack();
		} else {
			processCloseNotification(_frame.getSession());
		}
		
		CATHookup.getHookup(_frame.getSession()).sendNotification(new PPRProcessStepNotification(this, _processKey));
	}
	
	public Hashtable getOutputs() {
		return _outputs;
	}
	
    // --------------------------------------------------------------------------
	protected void	buildResultPanel(BOProcessContext iContext, BOResult iResultProcess) {
		_trace.println(">>>>> BOResult=" + iResultProcess + " status=" + iResultProcess.getStatus());
		_trace.println("XML result=" + iResultProcess.getXMLDescription());
		// Status 2 marks a finished process: outputs are captured, the panel is torn down and
		// control passes to the next page or back to the caller. The status is read here before
		// any null check, so a null result fails at this point even though the later branches test
		// for null.
		if (iResultProcess.getStatus() == 2) {
			_trace.println("process terminated");
			_output = null;
			// On recupere les parametres de sortie
			_trace.println("process terminated _result.getOutputs()=" + iResultProcess.getOutputs());
			if (iResultProcess.getOutputs() instanceof DefaultBOProcessV11)
				_outputs = ((DefaultBOProcessV11)iResultProcess.getOutputs()).getOutputValues();

			// The frame is cleared and callbacks are detached before any navigation, so a late
			// button click cannot reach okProcess, backProcess or cancelProcess on a process that
			// has already ended.
			clearFrame();
			detachCallBack();
			
			// Terminaison du processus
			_trace.println("getNextPage()=" + getNextPage() + " isOnTop()=" + isOnTop());
			if (getNextPage() != null) {
				CATDocumentManager theDocManager = CATDocumentManager.getDocumentManager(_frame);
				StringBuffer			theParam = new StringBuffer("");
				// Builds the query string for the next page from the process outputs, for example
				// {a=1, b=x} gives "a=1&b=x". Hashtable order is not defined, so the key order in
				// the string can change from run to run.
				if (_outputs != null) {
					Enumeration	keys = _outputs.keys();
					boolean first = true;
					while( keys.hasMoreElements() ) {
						String	theKey = (String)keys.nextElement();
						_trace.println("key[" + theKey + "]=" + _outputs.get(theKey));
						if (!first)
							theParam.append("&");
						theParam.append(theKey + "=" + _outputs.get(theKey));
						first = false;
					}
				}
				// The close notification goes out before activating the next page, so listeners
				// see this dialog closed before the new page appears.
				processCloseNotification(_frame.getSession());
				theDocManager.activate(getNextPage(), theParam.toString());
			} else {
				processCloseNotification(_frame.getSession());
				if (isOnTop()) {
					CATDocumentManager.getDocumentManager(_frame).unstack();
				} else {
					// When this dialog is not on top of the document stack, the caller learns of
					// completion through _processTerminated instead of an unstack.
					this.sendNotification(_processTerminated);
				}
				CATHookup.getHookup(_frame.getSession()).sendNotification(new PPRProcessStepNotification(this, _processKey));
			}
		} else if (iResultProcess != null && iResultProcess.getStatus() != -11) {
			_output = iResultProcess.getOutputs();
			if (_output instanceof BOForm) {
				_trace.println("_output result=" + _output);
				BORenderer theRenderer = ((BOForm)_output).getRenderer();
				// The form is rendered only when its renderer supports JDIALOG_DESCRIPTION;
				// otherwise the previous panel stays on screen and _output still points to the new
				// form.
				if (theRenderer.isRepTypeSupported("JDIALOG_DESCRIPTION")) {
					clearFrame();
					CATFrame	theAppliFrame = new CATFrame (_frame,"appli");
					_frame.setConstraints(theAppliFrame, new GC(0,0,2,1, 4, 0));
					CATFrame	theWidgetFrame = new CATFrame (theAppliFrame,"renderer");
					Hashtable	theParams = new Hashtable();
					theParams.put("CATFrame",theWidgetFrame);
					CATFrame theCurrentWidget = (CATFrame)theRenderer.getRepresentation("JDIALOG_DESCRIPTION", theParams);
					// The renderer may return its widget dialog through the shared params table
					// under the "PPRWidgetDialog" key; when it does, that widget's close
					// notification ends the whole process through onWidgetClose.
					PPRWidgetDialog	theDialog = (PPRWidgetDialog)theParams.get("PPRWidgetDialog");
					if (theDialog != null) {
						registerCurrentWidget(theDialog);
					}
					theAppliFrame.setConstraints(theCurrentWidget, new GC(0,0,2,1, 4, 0));
					CATFrame	theActionFrame = new CATFrame(theAppliFrame,"actions");
					// The buttons take consecutive columns in the action frame, so a hidden button
					// leaves no gap.
					int 	index = 0;
					String	theWidgetName = null;
					if (_processID != null) {
						// The widget name is the part of the process ID after the last dot; for
						// "a.b.Step" it is "Step". An ID without a dot gives no name, and the
						// buttons then keep their default titles.
						int theLastDot = _processID.lastIndexOf(".");
						if (theLastDot != -1) {
							theWidgetName = _processID.substring(theLastDot+1);
						}
					}

					// Previous is offered only when it is enabled and the process context allows
					// going back from the current step.
					if (getBackButton().equals("true") && iContext.isBackSupported(_processUid)) {
						_previousButton= new CATButton ( theActionFrame, "Previous" );
						String		theTitle = null;
						if (theWidgetName != null)
							theTitle = getSession().getMessageCatalog().get(theWidgetName, _output.getBOName().getName() + ".Previous.Title");
						if (theTitle != null)
							_previousButton.setTitle(theTitle);
						_previousButton.addCallback(_previousButton.getButtonActivatedNotification(), this, "backProcess", null);
						theActionFrame.setConstraints(	_previousButton, new GC(index++,0,1,1,6,0));
					}
					// Next is hidden on the last process step, and when shown it becomes the
					// default button of the frame.
					if (getOKButton().equals("true") && !(getUserContext().isLastProcessStep(_processUid))) {
						_nextButton= new CATButton ( theActionFrame, "Next" );
						String		theTitle = null;
						if (theWidgetName != null)
							theTitle = getSession().getMessageCatalog().get(theWidgetName, _output.getBOName().getName() + ".Next.Title");
						if (theTitle != null)
							_nextButton.setTitle(theTitle);
						_nextButton.addCallback(_nextButton.getButtonActivatedNotification(), this, "okProcess", null);
						theActionFrame.setConstraints(	_nextButton, new GC(index++,0,1,1,6,0));
						theAppliFrame.setDefaultButton(_nextButton);
					} 
					if (getCancelButton().equals("true")) {
						_cancelButton= new CATButton ( theActionFrame, "Cancel" );
						String		theTitle = null;
						if (theWidgetName != null)
							theTitle = getSession().getMessageCatalog().get(theWidgetName, _output.getBOName().getName() + ".Cancel.Title");
						if (theTitle != null)
							_cancelButton.setTitle(theTitle);
						_cancelButton.addCallback(_cancelButton.getButtonActivatedNotification(), this, "cancelProcess", null);
						theActionFrame.setConstraints(	_cancelButton, new GC(index++,0,1,1,5,0));
					}
					theActionFrame.setColumnResizable(0,1);
					theAppliFrame.setConstraints(theActionFrame, new GC(1,1,1,1,6,0));
				}
			}
		} else if (iResultProcess != null) {
			_output = null;
			clearFrame();
			processCloseNotification(_frame.getSession());
			if (isOnTop()) {
				CATDocumentManager.getDocumentManager(_frame).unstack();
			} else {
				processCloseNotification(_frame.getSession());
			}
			CATPPRCtrlError	theException = new CATPPRCtrlError(null, COMPONENT_NAME, "process_error");
			theException.setParameter(1, getProcessName());
			theException.setParameter(2, iResultProcess.getXMLDescription());
			PPRProcessStepNotification theNotification = new PPRProcessStepNotification(this, _processKey);
			theNotification.setException(theException);
			CATHookup.getHookup(_frame.getSession()).sendNotification(theNotification);
			if (getDisplayError().equals("true")) {
				CATPPRWidgetError theErrorW = new CATPPRWidgetError(COMPONENT_NAME, "process_error");
				theErrorW.setParameter(1, getProcessName());
				theErrorW.setParameter(2, iResultProcess.getXMLDescription());
				CATDocumentManager.getDocumentManager(_frame).errorBox(theErrorW, COMPONENT_NAME, 2);
			} else {
				_trace.println("RunPPRProcessController.buildResultPanel An error occurred. It's up to the listeners to display it!");
			}
		}
	}

	/**
	 * Returns the part of the process ID after the last dot, or null when there is no ID or the ID
	 * has no dot; it is used as parameter 1 of the process error messages.
	 */
	private String getProcessName() {
		String	theProcessName = null;
		if (_processID != null) {
			int theLastDot = _processID.lastIndexOf(".");
			if (theLastDot != -1) {
				theProcessName = _processID.substring(theLastDot+1);
			}
		}
		return theProcessName;
	}

	/**
	 * Releases the widget and the button callbacks before destroying the children, so no callback
	 * fires on a destroyed dialog.
	 */
	protected void clearFrame() {
		unregisterCurrentWidget();
		removeCallBackButtons();
		Enumeration		childs = _frame.getChildren();
		if ( childs != null )
		{
			while ( childs.hasMoreElements() )
			{
				((CATDialog)(childs.nextElement())).requestDestruction();
			}
		}
	}

	/**
	 * Walks frames and user dialogs recursively and collects text-field and combo-box values by
	 * widget name. A field named "processID" is stored as "_processUID", and a combo box with no
	 * selection is stored as an empty string.
	 */
	protected Hashtable	extractParametersFromFrame(CATDialog iDialog, Hashtable iParam) {
		Hashtable		theParameters = iParam;
		
		if (theParameters == null) {
			theParameters = new Hashtable();
		}
		Enumeration		childs = iDialog.getChildren();
		if ( childs != null ) {
			while ( childs.hasMoreElements() ) {
				CATDialog theChild = (CATDialog)(childs.nextElement());
				_trace.println("child name=" + theChild.getName());
				if (theChild instanceof CATFrame || theChild instanceof CATUserDialog) {
					theParameters = extractParametersFromFrame(theChild, theParameters);
				} else if (theChild instanceof CATTextField) {
					_trace.println(" value=" + ((CATTextField)theChild).getText());
					if (theChild.getName().equals("processID")) {
						theParameters.put("_processUID", ((CATTextField)theChild).getText());
					} else {
						theParameters.put(theChild.getName(), ((CATTextField)theChild).getText());
					}
				} else if (theChild instanceof CATComboBox) {
					_trace.println(" value=" + ((CATComboBox)theChild).getSelection());
					if (((CATComboBox)theChild).getSelection() != null)
						theParameters.put(theChild.getName(), ((CATComboBox)theChild).getSelection());
					else
						theParameters.put(theChild.getName(), "");
				}
			}
		}
		return theParameters;
	}

	/**
	 * Parses "name=value" pairs split on '&' after the first '?'. Tokens without '=' are dropped.
	 * iParam must not be null, since it is filled in place.
	 */
	private Hashtable	extractParameters(String iRawParameters, Hashtable iParam) {
		String rawParams = iRawParameters;

		// Eliminate everything up to the first ?
		int		index = rawParams.indexOf("?");
		if ( index != -1 )
			rawParams = rawParams.substring(index + 1);

		StringTokenizer  tokens = new StringTokenizer (rawParams,"&");
		while(tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			int separator = token.indexOf("=");
			// finding the name and value separator
			if ( separator != -1 )
				iParam.put(token.substring(0, separator), token.substring(separator + 1));
		}
		return iParam;
	}

	/**
	 * The process user context is created lazily once and reused, so every step of one dialog runs
	 * against the same context.
	 */
	protected BOProcessContext getUserContext() {
		if (_userContext == null) {
			ProcessManager pm = ProcessManager.getProcessManager();
			pm.setInputStreamRenderer("com.lanvebex.PPRProcess.utils.PPRProcessStreamAccess");
			_userContext = pm.getProcessUserContext();
		}
		return _userContext;
	}


}
