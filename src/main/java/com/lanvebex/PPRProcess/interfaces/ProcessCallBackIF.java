package com.lanvebex.PPRProcess.interfaces;

import java.util.Hashtable;

/**
 * Description : Stocke le callback sur une exécution de process
 */
public interface ProcessCallBackIF
{
 /**
  * Le process s'est terminé normalement.
  * Paramètre:
  * - les parametres de sortie (iHash)
  */
  public static final int END_OK = 1;
  
 /**
  * Le process a déclenché une erreur.
  * Paramètre:
  * - les parametres de sortie (iHash)
  */   
  public static final int END_KO = 2;
  
 /**
  * Le process été arrêté par l'utilisateur.
  * Paramètre null.
  */ 
  public static final int END_CANCEL = 3;
 
 
 /**
  * Appelé à la fin de l'exécution d'un process.
  * @param iStatus : END_OK, END_KO ou END_CANCEL
  * @param iHash : parametres de sortie
  */
    void endProcess( int iStatus, Hashtable iHash );    

}
